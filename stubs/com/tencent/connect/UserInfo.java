// Stand-in for the QQ SDK's UserInfo: the signed-in user's QQ profile. The profile is the one QQ handed
// back with the sign-in answer (see Tencent.onActivityResultData), kept per openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the profile of the token's openid.
 */
public class UserInfo {
    private static final Map<String, String> PROFILES = new ConcurrentHashMap<String, String>();

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Keeps the profile QQ handed back for an openid; null forgets it. */
    public static void saveProfile(String openId, JSONObject profile) {
        if (profile == null) {
            PROFILES.remove(openId);
        } else {
            PROFILES.put(openId, profile.toString());
        }
    }

    /**
     * onComplete with a copy of the profile kept for the token's openid, or an empty JSONObject when
     * QQ handed none back.
     */
    public void getUserInfo(IUiListener listener) {
        // This stub never asks QQ's servers and answers only from the profile kept at sign-in,
        // while the QQ SDK fetches the profile over the network.
        String openId = token == null ? null : token.getOpenId();
        String profile = openId == null ? null : PROFILES.get(openId);
        if (profile == null) {
            listener.onComplete(new JSONObject());
            return;
        }
        try {
            listener.onComplete(new JSONObject(profile));
        } catch (JSONException e) {
            listener.onError(new UiError(Tencent.ERROR_BAD_RESPONSE, "bad QQ profile", profile));
        }
    }
}

// Stand-in for the QQ SDK's Tencent: QQ sign-in. login() starts QQ's sign-in screen for a result; the
// answer (token, expires_in, openid, optional profile) comes back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app's QQ session: access token with its expiry, and the user's openid.
 */
public class Tencent {
    /** Action of the intent login() starts; whoever plays QQ answers it. */
    public static final String ACTION_LOGIN = "com.tencent.qq.action.LOGIN";
    /** Extras of the login intent: the app id and the scope asked for. */
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_SCOPE = "key_scope";
    /** Extra of the result intent: the answer as a JSON string. */
    public static final String KEY_RESPONSE = "key_response";
    /** Request code login() uses with startActivityForResult. */
    public static final int REQUEST_LOGIN = 11101;
    /** errorCode of the UiError reported when QQ cannot be started. */
    public static final int ERROR_NO_QQ = -1;
    /** errorCode of the UiError reported when the answer is not JSON. */
    public static final int ERROR_BAD_RESPONSE = -4;

    private final String appId;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** True while a token is set and its expires_in seconds (counted from setAccessToken) have not run out. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresAt;
    }

    /**
     * Starts QQ's sign-in with request code REQUEST_LOGIN; the result is to be handed to
     * onActivityResultData. When QQ cannot be started, the listener gets onError.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(KEY_APP_ID, appId);
        intent.putExtra(KEY_SCOPE, scope);
        // When QQ is missing, this stub reports ERROR_NO_QQ, while the QQ SDK falls back to a web
        // sign-in page.
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", e.getMessage()));
        }
    }

    /** Forgets the token and the openid. */
    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0L;
        openId = null;
    }

    /** Sets the token; expiresIn is its lifetime in seconds from now (not a number: already expired). */
    public void setAccessToken(String token, String expiresIn) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn.trim());
        } catch (RuntimeException e) {
            seconds = 0L;
        }
        accessToken = token;
        expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** The current session's openid. */
    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    /**
     * Hands QQ's result to the listener: RESULT_CANCELED -> onCancel(); otherwise the JSON string in
     * the KEY_RESPONSE extra -> onComplete(JSONObject) (no extra: an empty JSONObject; not JSON:
     * onError). A "profile" object in the answer is kept for UserInfo.getUserInfo under the openid.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return;
        }
        // requestCode is never looked at, so any result counts as a sign-in answer, while the QQ
        // SDK only handles results for its own request codes.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return;
        }
        String text = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (text == null) {
            listener.onComplete(new JSONObject());
            return;
        }
        JSONObject response;
        try {
            response = new JSONObject(text);
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_BAD_RESPONSE, "bad QQ response", text));
            return;
        }
        String answeredOpenId = response.optString("openid");
        if (!TextUtils.isEmpty(answeredOpenId)) {
            UserInfo.saveProfile(answeredOpenId, response.optJSONObject("profile"));
        }
        listener.onComplete(response);
    }
}

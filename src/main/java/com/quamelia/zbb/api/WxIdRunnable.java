/*
 * Fetches the WeChat app id on a background thread and saves it with saveWXAppID. It is started by
 * AppApi.freshWxAppID with no callback, so failures are silent and the saved id is the only
 * result.
 */
package com.quamelia.zbb.api;

import android.text.TextUtils;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class WxIdRunnable implements Runnable {
    @Override
    public final void run() {
        Map<String, String> params = new HashMap<>(2);
        params.put("platform_id", "android");
        params.put("package_name", AppContext.getInstance().getPackageName());
        try {
            String result = HttpClient.post("https://api.example/appv2/version/wxid", params);
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultObj = HttpClient.parseJsonString(result);
                int code = resultObj.optInt("code");
                if (code == 0) {
                    // data holds a JSON string, which is parsed a second time to read wxid.
                    String data = resultObj.optString("data");
                    resultObj = HttpClient.parseJsonString(data);
                    String wxId = resultObj.optString("wxid");
                    // An empty wxid is not saved, so any id stored earlier is kept.
                    if (!TextUtils.isEmpty(wxId)) {
                        AppSettings.saveWXAppID(wxId);
                    }
                }
            }
        } catch (AppException e) {
            // ignore
        }
    }
}

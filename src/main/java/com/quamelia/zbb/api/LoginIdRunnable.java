/*
 * Fetches the login app id and secret on a background thread and saves them with saveWxAuthInfo.
 * It reports to the callback on the main looper through LoginIdSuccessRunnable or
 * LoginIdFailRunnable. Every path posts exactly one of the two.
 */
package com.quamelia.zbb.api;

import android.os.Handler;
import android.text.TextUtils;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class LoginIdRunnable implements Runnable {
    final ApiCallback callback;

    LoginIdRunnable(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The Handler is bound to the main looper, so the posted callbacks run there rather than
        // on this thread.
        Handler handler = new Handler(AppContext.getInstance().getMainLooper());
        Map<String, String> params = new HashMap<>(2);
        params.put("platform_id", "android");
        params.put("package_name", AppContext.getInstance().getPackageName());
        try {
            String result = HttpClient.post("https://api.example/appv2/version/loginid", params);
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultObj = HttpClient.parseJsonString(result);
                int code = resultObj.optInt("code");
                if (code == 0) {
                    // data holds a JSON string, which is parsed a second time. The inner object is
                    // what onSuccess receives.
                    String data = resultObj.optString("data");
                    resultObj = HttpClient.parseJsonString(data);

                    // The id and secret are saved before the success is posted, so the callback
                    // can already read them from AppSettings.
                    AppSettings.saveWxAuthInfo(resultObj.optString("wxid"), resultObj.optString("wx_secret"));

                    handler.post(new LoginIdSuccessRunnable(this, resultObj));
                    return;
                }
            }
            // An empty response or a non-zero code both land here with a generic message.
            handler.post(new LoginIdFailRunnable(this, AppException.msg("cannot get login id.")));
        } catch (AppException e) {
            handler.post(new LoginIdFailRunnable(this, e));
        }
    }
}

/*
 * Posts the sign-up send request on its own thread and, on code 0, clears the check-gift flag.
 * optInt with a default of -1 means a missing code is not taken as success. That differs from the
 * tasks, where optInt's default 0 is.
 */
package com.quamelia.zbb.api;

import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;

import org.json.JSONObject;

final class SignupThread extends Thread {

    @Override
    public final void run() {
        try {
            String result = HttpClient.post("https://api.example/appv2/user/signupredpacksend", null);
            JSONObject object = HttpClient.parseJsonString(result);
            if (object.optInt("code", -1) == 0) {
                AppSettings.setCheckGift(false);
            }
        } catch (AppException e) {
            AppApi.handleExpiredLogin(e);
        }
    }
}

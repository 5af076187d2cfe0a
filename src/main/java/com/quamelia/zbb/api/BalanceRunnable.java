/*
 * Background job started by AppApi.freshBalanceInfo. It fetches the user index, stores the parsed
 * result object as a JSON string in AppSettings, and posts a BalanceUpdatedEvent so listeners can
 * reload it.
 */
package com.quamelia.zbb.api;

import com.quamelia.zbb.AppException;
import com.quamelia.zbb.event.BalanceUpdatedEvent;
import com.quamelia.zbb.helper.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

final class BalanceRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            String result = HttpClient.get("https://api.example/appv2/user/userindex", null);
            JSONObject obj = HttpClient.parseResultObject(result);
            // A null result object stores nothing and posts no event. Failures only go through
            // handleExpiredLogin.
            if (obj != null) {
                AppSettings.saveBalanceInfo(obj.toString());
                EventBus.getDefault().post(new BalanceUpdatedEvent());
            }
        } catch (AppException e) {
            AppApi.handleExpiredLogin(e);
        }
    }
}

/*
 * Asks the server to apply the given level, off the calling thread, and reports the outcome to an
 * ApiCallback. The background step returns the raw response or the caught AppException as an
 * Object. onPostExecute handles a 403 through handleExpiredLogin. Otherwise it passes the server's
 * info text to onSuccess on code 0, and to onFail on any other code.
 */
package com.quamelia.zbb.api;

import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.util.MyAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class BuffTask extends MyAsyncTask<Void, Void, Object> {
    final int level;
    final ApiCallback callback;

    BuffTask(int level, ApiCallback callback) {
        this.level = level;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestBuff();
    }

    private Object requestBuff() {
        Object resultData;
        Map<String, String> buffParams = new HashMap<>();
        // The level is sent as its decimal string, for example 3 becomes "3".
        buffParams.put("level", String.valueOf(level));
        try {
            // Uses the two-argument post, with no refresh flag, unlike the banner and post-list
            // tasks.
            resultData = HttpClient.post("https://api.example/appv2/user/buff", buffParams);
        } catch (AppException e) {
            resultData = e;
        }
        return resultData;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (o instanceof AppException) {
            AppException ae = (AppException) o;
            if (!AppApi.handleExpiredLogin(ae)) {
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.network_exception)));
            }
        } else {
            String str = o.toString();
            try {
                JSONObject resultObj = HttpClient.parseJsonString(str);
                // A missing code reads as 0 through optInt and is treated as success.
                int code = resultObj.optInt("code");
                String info = resultObj.optString("info");
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    // No data field is read: the success value is just the info message.
                    callback.onSuccess(info);
                }
            } catch (AppException ee) {
                if (!AppApi.handleExpiredLogin(ee)) {
                    callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.return_data_exception)));
                }
            }
        }
    }
}

/*
 * Checks the sign-up red pack off the calling thread and reports to an ApiCallback. It posts to
 * the endpoint with no parameters and carries either the response string or the caught
 * AppException into onPostExecute. On code 0 the data.money value goes to onSuccess as a string.
 */
package com.quamelia.zbb.api;

import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.MyAsyncTask;

import org.json.JSONObject;

final class GiftTask extends MyAsyncTask<Void, Void, Object> {
    final ApiCallback callback;

    GiftTask(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestGift();
    }

    private static Object requestGift() {
        Object resultData;
        try {
            resultData = HttpClient.post("https://api.example/appv2/user/signupredpack", null);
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
                int code = resultObj.optInt("code");
                String info = resultObj.optString("info");
                if (code != 0) {
                    // Only code 30 also clears the check-gift flag, the same flag SignupThread
                    // clears after a successful send. Other non-zero codes leave the flag as it
                    // was and only call onFail with the info text.
                    if (code == 30) {
                        AppSettings.setCheckGift(false);
                    }
                    callback.onFail(AppException.msg(info));
                } else {
                    // The amount stays the string the server sent. optString gives an empty string
                    // when money is absent.
                    String amount = resultObj.optJSONObject("data").optString("money");
                    callback.onSuccess(amount);
                }
            } catch (AppException ee) {
                if (!AppApi.handleExpiredLogin(ee)) {
                    callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.return_data_exception)));
                }
            }
        }
    }
}

/*
 * Loads the user's invite information off the calling thread. The background step returns the
 * response text or the caught AppException. onPostExecute checks the code/info/data envelope and,
 * on code 0, turns the data object into an InviteInfo through InviteTypeRef before calling
 * onSuccess.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.JSON;
import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.bean.InviteInfo;
import com.quamelia.zbb.util.MyAsyncTask;

import org.json.JSONObject;

final class InviteTask extends MyAsyncTask<Void, Void, Object> {

    final ApiCallback callback;

    InviteTask(ApiCallback callback) {

        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestInvite();
    }

    /**
     * Static because it needs no task state: the request carries no parameters.
     */
    private static Object requestInvite() {
        Object resultData;
        try {
            resultData = HttpClient.post("https://api.example/appv2/user/friends", null);
        } catch (AppException e) {
            resultData = e;
        }
        return resultData;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A 403 logs out and skips onFail. Other exceptions report the generic network message
        // instead of the exception's text.
        if (o instanceof AppException) {
            AppException ae = (AppException) o;
            if (!AppApi.handleExpiredLogin(ae)) {
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.network_exception)));
            }
        } else {
            String str = o.toString();
            try {
                JSONObject resultObj = HttpClient.parseJsonString(str);
                // A missing code reads as 0 through optInt and counts as success.
                int code = resultObj.optInt("code");
                String info = resultObj.optString("info");
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    // The data object is turned back into text so that fastjson, not org.json,
                    // maps it onto InviteInfo.
                    String data = resultObj.optJSONObject("data").toString();
                    InviteInfo obj = JSON.parseObject(data, new InviteTypeRef());
                    callback.onSuccess(obj);
                }
            } catch (AppException ee) {
                // Parse failures get the generic return-data message unless they carry a 403.
                if (!AppApi.handleExpiredLogin(ee)) {
                    callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.return_data_exception)));
                }
            }
        }
    }
}

/*
 * Loads the user's level information off the calling thread. The background step returns the
 * response text or the caught AppException as an Object. onPostExecute checks the code/info/data
 * envelope, maps data onto a LevelInfo through LevelTypeRef and hands it to onSuccess. A 403 is
 * handled by handleExpiredLogin instead of onFail.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.JSON;
import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.bean.LevelInfo;
import com.quamelia.zbb.util.MyAsyncTask;

import org.json.JSONObject;

final class LevelTask extends MyAsyncTask<Void, Void, Object> {
    final ApiCallback callback;

    LevelTask(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestLevel();
    }

    /**
     * Static because the request takes no parameters and reads no task fields.
     */
    private static Object requestLevel() {
        Object resultData;
        try {
            resultData = HttpClient.post("https://api.example/appv2/user/level", null);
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
            // A 403 logs out without onFail. Any other exception becomes the generic network
            // message.
            if (!AppApi.handleExpiredLogin(ae)) {
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.network_exception)));
            }
        } else {
            String str = o.toString();
            try {
                JSONObject resultObj = HttpClient.parseJsonString(str);
                int code = resultObj.optInt("code");
                // optInt turns a missing code into 0, which takes the success branch. optString
                // turns a missing info into an empty string.
                String info = resultObj.optString("info");
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    // Without a data object the result is null, which LevelActivity shows as a failure.
                    String data = String.valueOf(resultObj.optJSONObject("data"));
                    // LevelTypeRef gives fastjson the target type LevelInfo.
                    LevelInfo obj = JSON.parseObject(data, new LevelTypeRef());
                    callback.onSuccess(obj);
                }
            } catch (AppException ee) {
                // Parse failures report the return-data message unless the code is 403.
                if (!AppApi.handleExpiredLogin(ee)) {
                    callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.return_data_exception)));
                }
            }
        }
    }
}

/*
 * Fetches the banner list for one category off the calling thread and hands it to an ApiCallback.
 * doInBackground returns either the raw response string or the caught AppException as an Object,
 * and onPostExecute tells them apart with instanceof. There the code/info/data envelope is
 * checked: code 0 gives a List of ArticleBannerInfo built through BannerTypeRef, and any other
 * code fails with the server's info text.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.JSON;
import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.bean.ArticleBannerInfo;
import com.quamelia.zbb.util.MyAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class BannerTask extends MyAsyncTask<Void, Void, Object> {
    final int categoryId;
    /**
     * Passed as the last argument of HttpClient.post, after a null third argument. Two of AppApi's
     * getArticleBanner overloads, the two-argument one, always sets it false.
     */
    final boolean refresh;
    final ApiCallback callback;

    BannerTask(int categoryId, boolean refresh, ApiCallback callback) {

        this.categoryId = categoryId;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestBanner();
    }

    private Object requestBanner() {
        Object resultData;
        Map<String, String> bannerParams = new HashMap<>();
        bannerParams.put("category_id", String.valueOf(categoryId));
        try {
            resultData = HttpClient.post("https://api.example/appv2/post/banner", bannerParams, null, refresh);
        } catch (AppException e) {
            // The exception is returned as a value so that onPostExecute, not the background step,
            // decides between logout and onFail.
            resultData = e;
        }
        return resultData;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (o instanceof AppException) {
            AppException ae = (AppException) o;
            // A 403 has already been handled by logging out, so no onFail follows it. Every other
            // failure gets the generic network message, and the exception's own text is dropped.
            if (!AppApi.handleExpiredLogin(ae)) {
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.network_exception)));
            }
        } else {
            String str = o.toString();
            try {
                JSONObject resultObj = HttpClient.parseJsonString(str);
                int code = resultObj.optInt("code");
                String info = resultObj.optString("info");
                // optInt reads a missing code as 0, so a body without code takes the success
                // branch.
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    String data = resultObj.optJSONArray("data").toString();
                    List<ArticleBannerInfo> obj = JSON.parseObject(data, new BannerTypeRef());
                    callback.onSuccess(obj);
                }
            } catch (AppException ee) {
                // Parse failures go through the same 403 check, then report the generic
                // return-data message.
                if (!AppApi.handleExpiredLogin(ee)) {
                    callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.return_data_exception)));
                }
            }
        }
    }
}

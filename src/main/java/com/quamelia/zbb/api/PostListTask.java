/*
 * Loads one page of posts for a category and type off the calling thread and hands a List of
 * ArticleInfo to an ApiCallback. The background step posts category_id, page and type and returns
 * either the response text or the caught AppException. onPostExecute checks the code/info/data
 * envelope: code 0 parses the data array through PostListTypeRef, any other code fails with the
 * info text. A 403 goes to handleExpiredLogin instead of onFail.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.JSON;
import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.bean.ArticleInfo;
import com.quamelia.zbb.util.MyAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class PostListTask extends MyAsyncTask<Void, Void, Object> {
    final int categoryId;
    final int page;
    final String type;
    /**
     * Forwarded as the last argument of HttpClient.post, after a null third argument. The short
     * getArticleList overload always passes false.
     */
    final boolean refresh;
    final ApiCallback callback;

    PostListTask(int categoryId, int page, String type, boolean refresh, ApiCallback callback) {
        this.categoryId = categoryId;
        this.page = page;
        this.type = type;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestPostList();
    }

    private Object requestPostList() {
        Object resultData;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("category_id", String.valueOf(categoryId));
        // Numbers go out as decimal strings, for example category 5 and page 2 become "5" and "2".
        // type is sent as given.
        postParams.put("page", String.valueOf(page));
        postParams.put("type", type);
        try {
            resultData = HttpClient.post("https://api.example/appv2/post/postlist", postParams, null, refresh);
        } catch (AppException e) {
            // The exception is returned rather than thrown so that onPostExecute decides between
            // logout and onFail.
            resultData = e;
        }
        return resultData;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (o instanceof AppException) {
            AppException ae = (AppException) o;
            // A 403 logs out without onFail. Other failures get the generic network message.
            if (!AppApi.handleExpiredLogin(ae)) {
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.network_exception)));
            }
        } else {
            String str = o.toString();
            try {
                JSONObject resultObj = HttpClient.parseJsonString(str);
                // optInt turns a missing code into 0, which counts as success.
                int code = resultObj.optInt("code");
                String info = resultObj.optString("info");
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    // The data array is turned back into text for fastjson to map into ArticleInfo
                    // elements.
                    String data = resultObj.optJSONArray("data").toString();
                    List<ArticleInfo> obj = JSON.parseObject(data, new PostListTypeRef());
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

// Stand-in for the WeChat SDK's IWXAPI: the app's handle for talking to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Registers the app id, sends requests to WeChat and reads WeChat's answers from an intent.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; true when an app id was given. */
    boolean registerApp(String appId);

    /** Hands a request to WeChat; here the request is only recorded (see WXAPIFactory.lastRequest()). */
    boolean sendReq(BaseReq req);

    /**
     * Reads a response written by SendAuth.Resp.toBundle(Bundle) from the intent's extras and gives it
     * to handler.onResp; false when the intent holds no response.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for the WeChat SDK's WXAPIFactory: makes IWXAPI handles. No WeChat app is reachable here, so
// sent requests are only recorded for whoever plays WeChat to read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Creates IWXAPI handles and keeps the last request any of them sent.
 */
public final class WXAPIFactory {
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /**
     * Context and check are ignored here, while the WeChat SDK uses check to decide whether
     * WeChat's signature is verified.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean check) {
        return new WXApi(appId);
    }

    /** The last request handed to sendReq by any handle, or null when none was sent. */
    public static BaseReq lastRequest() {
        return lastRequest;
    }

    /** IWXAPI that records requests and reads responses from intent extras. */
    private static final class WXApi implements IWXAPI {
        private String appId;

        WXApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (!TextUtils.isEmpty(appId)) {
                this.appId = appId;
            }
            return !TextUtils.isEmpty(this.appId);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            lastRequest = req;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            // Every answer is read as a SendAuth.Resp, while the WeChat SDK picks the response
            // type from a command type in the extras.
            if (extras == null || !extras.containsKey(SendAuth.Resp.KEY_ERR_CODE)) {
                return false;
            }
            handler.onResp(new SendAuth.Resp(extras));
            return true;
        }
    }
}

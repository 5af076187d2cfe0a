// Stand-in for the WeChat SDK's SendAuth: the sign-in request and WeChat's answer to it.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Sign-in with WeChat: Req asks for a scope, Resp carries the auth code back.
 */
public final class SendAuth {

    private SendAuth() {
    }

    /** Sign-in request: the scope asked for and a state echoed back in the answer. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /**
     * Sign-in answer. toBundle(Bundle) writes it into intent extras under the KEY_ constants and
     * Resp(Bundle) reads it back (IWXAPI.handleIntent does so).
     */
    public static class Resp extends BaseResp {
        /**
         * These extra names are the stub's own, and the WeChat SDK writes its answers under other
         * keys, so a bundle written here is not in the SDK's format.
         */
        public static final String KEY_ERR_CODE = "wx_auth_resp_err_code";
        public static final String KEY_ERR_STR = "wx_auth_resp_err_str";
        public static final String KEY_CODE = "wx_auth_resp_code";
        public static final String KEY_STATE = "wx_auth_resp_state";

        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            errCode = bundle.getInt(KEY_ERR_CODE);
            errStr = bundle.getString(KEY_ERR_STR);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_ERR_CODE, errCode);
            bundle.putString(KEY_ERR_STR, errStr);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }
    }
}

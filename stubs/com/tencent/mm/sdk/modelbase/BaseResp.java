// Stand-in for the WeChat SDK's BaseResp: the common part of WeChat's answers (error code and text).
package com.tencent.mm.sdk.modelbase;

/**
 * Base of WeChat's answers: errCode is one of ErrCode, errStr an optional message.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** Result codes of a WeChat answer. */
    public interface ErrCode {
        /**
         * The WeChat SDK defines more codes than these.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}

// Stand-in for the WeChat SDK's BaseReq: the common type of requests sent to WeChat.
package com.tencent.mm.sdk.modelbase;

/**
 * Base of the requests the app hands to IWXAPI.sendReq.
 */
public abstract class BaseReq {
}

/*
 * Builds a WeChat API object for the activity with the app id kept by AppSettings.saveWxAuthInfo,
 * and registers that id before returning it.
 */
package com.quamelia.zbb.helper;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Connects the app to WeChat with the stored login app id.
 */
public class WechatHelper {

    public static IWXAPI regToWechat(Activity activity) {
        // Index 0 of getWxAuthInfo is the app id; it is null until saved.
        String appId = AppSettings.getWxAuthInfo()[0];
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        return api;
    }
}

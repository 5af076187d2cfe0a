/*
 * Wraps the Umeng push agent of the application: it registers this device and reads the
 * registration id the agent was given.
 */
package com.quamelia.zbb.util;

import com.quamelia.zbb.AppContext;
import com.umeng.message.PushAgent;

/**
 * Push registration of this device.
 */
public class DeviceUtils {

    public static void initUmengPush() {
        PushAgent.getInstance(AppContext.getInstance()).register();
    }

    /** The push token sent with a login; "" before registration. */
    public static String getDeviceToken() {
        return PushAgent.getInstance(AppContext.getInstance()).getRegistrationId();
    }
}

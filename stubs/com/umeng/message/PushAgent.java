// Stand-in for Umeng push's PushAgent: push registration. register() makes this device's token once and
// keeps it in the SharedPreferences "umeng_push", so it survives restarts.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's push registration.
 */
public final class PushAgent {
    private static final String PREFS_NAME = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        Context appContext = context.getApplicationContext();
        prefs = (appContext != null ? appContext : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The agent of the context's application; all its state lives in the SharedPreferences. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /** Makes the device token (32 hex characters) unless one is already kept. */
    public void register() {
        synchronized (PushAgent.class) {
            if (getRegistrationId().length() == 0) {
                // The token is made locally at random, while Umeng's PushAgent gets it from
                // Umeng's push servers.
                String token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
            }
        }
    }

    /** The device token, or "" before register(). */
    public String getRegistrationId() {
        return prefs.getString(KEY_DEVICE_TOKEN, "");
    }
}

// Stand-in for Umeng analytics' MobclickAgent: there is no analytics service here, so it reports nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry point.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** Would fetch the online analytics settings; with no analytics service this does nothing. */
    public static void updateOnlineConfig(Context context) {
        // No analytics service: nothing to fetch.
    }
}

/*
 * Calls goMain on the given start activity at once, so initAd returns only after that call.
 */
package com.quamelia.zbb.helper;

import com.quamelia.zbb.activity.StartActivity;

/**
 * Stand-in for the splash ad: there is no ad network here, so the start screen goes straight on
 * to the main screen.
 */
public class AdHelper {

    public static void initAd(StartActivity activity, int type) {
        activity.goMain();
    }
}

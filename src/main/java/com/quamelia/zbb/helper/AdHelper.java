package com.quamelia.zbb.helper;

import com.quamelia.zbb.activity.StartActivity;

/**
 * Splash ads; there is no ad network here, so the start screen goes straight on.
 */
public class AdHelper {

    public static void initAd(StartActivity activity, int type) {
        activity.goMain();
    }
}

/*
 * Collects stateless static helpers for the screens: pixel conversion, relative time text, MD5
 * hashing, token-carrying web URLs, the double back press exit test, a connectivity check and the
 * start of background refreshes.
 */
package com.quamelia.zbb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AppSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    /** Two back presses within this many ms leave the app. */
    private static final long EXIT_WINDOW = 2000L;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** How long before now (ms) then was, in words. */
    public static String getOffsetString(long now, long then) {
        // A then later than now is clamped to 0 and reads just now.
        long seconds = Math.max(0L, (now - then) / 1000L);
        if (seconds < 60) {
            return "just now";
        } else if (seconds < 3600) {
            // Whole units only: 90 s gives 1 min ago, and 7,200,000 ms gives 7200 s and 2 h ago.
            return seconds / 60 + " min ago";
        } else if (seconds < 86400) {
            return seconds / 3600 + " h ago";
        }
        return seconds / 86400 + " days ago";
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String getStringMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned and %02x pads it to two digits, so the result
                // is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The url with the login token as parameter "token" when logged in. */
    public static String getWebUrl(String url) {
        if (TextUtils.isEmpty(url) || !AppSettings.isAlreadyLogin()) {
            return url;
        }
        // The token is URL-encoded and joined with ? when the url has no query yet, otherwise with
        // &, e.g. page?x=1 becomes page?x=1&token=….
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "token="
                + Uri.encode(AppSettings.getUserInfo().accessToken);
    }

    /** True when the last back press lies outside the exit window. */
    public static boolean isExitAction(long lastPress) {
        // Passing 0 as lastPress, as before any press, gives true.
        return System.currentTimeMillis() - lastPress > EXIT_WINDOW;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts the background refreshes nothing else starts. */
    public static void toScheduleAllTask(Context context) {
        // Only the WeChat app id refresh is started.
        AppApi.freshWxAppID();
    }
}

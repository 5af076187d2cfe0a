/*
 * Stores the app's settings through static save and get pairs over one preferences file, looked up
 * again on every call through AppContext. Objects go in as JSON strings and come out through read,
 * which turns a missing, empty or unparseable entry into null; getVersionInfo turns that null into
 * an empty object. Login, balance, WeChat ids, the version answer, the daily gift flag and a few
 * URLs each have their own key. logout clears only the user and balance keys.
 */
package com.quamelia.zbb.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.bean.NewVersionInfo;
import com.quamelia.zbb.bean.UserBalanceInfo;
import com.quamelia.zbb.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's stored settings (SharedPreferences "app_settings"); objects are kept as JSON.
 */
public class AppSettings {
    private static final String USER = "user_info";
    private static final String BALANCE = "balance_info";
    private static final String WX_AUTH_ID = "wx_auth_appid";
    private static final String WX_AUTH_SECRET = "wx_auth_secret";
    private static final String WX_APP_ID = "wx_appid";
    private static final String VERSION = "version_info";
    private static final String CHECK_GIFT = "check_gift";
    private static final String LAST_DAY = "last_day";
    private static final String INVITE_URL = "invite_url";
    private static final String REPORT_URL = "report_url";
    private static final String SHARE_DOMAINS = "share_domains";

    private static SharedPreferences prefs() {
        // Nothing is cached here, so each read sees the last committed write.
        return AppContext.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // commit writes synchronously, so callers wait until the value is stored.
        prefs().edit().putString(key, value).commit();
    }

    /** The object kept as JSON under key, or null when none or unreadable. */
    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any runtime exception while parsing gives null, so a corrupt entry reads as absent.
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when a user with a login token is stored. */
    public static boolean isAlreadyLogin() {
        UserInfo user = getUserInfo();
        // A stored user whose accessToken is empty counts as logged out.
        return user != null && !TextUtils.isEmpty(user.accessToken);
    }

    /** Forgets the user and the balance. */
    public static void logout() {
        prefs().edit().remove(USER).remove(BALANCE).commit();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        put(USER, JSON.toJSONString(userInfo));
    }

    public static UserInfo getUserInfo() {
        return read(USER, UserInfo.class);
    }

    public static void saveBalanceInfo(String json) {
        // The balance is kept as the raw string given, so getBalanceInfo parses whatever was
        // saved.
        put(BALANCE, json);
    }

    public static UserBalanceInfo getBalanceInfo() {
        return read(BALANCE, UserBalanceInfo.class);
    }

    /** Keeps the WeChat login app id and secret. */
    public static void saveWxAuthInfo(String appId, String secret) {
        prefs().edit().putString(WX_AUTH_ID, appId).putString(WX_AUTH_SECRET, secret).commit();
    }

    /** {appid, secret} of the WeChat login; null items when unknown. */
    public static String[] getWxAuthInfo() {
        SharedPreferences sp = prefs();
        // Index 0 is the app id and index 1 the secret; each is null until saveWxAuthInfo stores
        // it.
        return new String[]{sp.getString(WX_AUTH_ID, null), sp.getString(WX_AUTH_SECRET, null)};
    }

    public static void saveWXAppID(String appId) {
        put(WX_APP_ID, appId);
    }

    public static void saveVersionInfo(String json) {
        put(VERSION, json);
    }

    /** The kept version answer; an empty one when none is kept. */
    public static NewVersionInfo getVersionInfo() {
        NewVersionInfo info = read(VERSION, NewVersionInfo.class);
        return info == null ? new NewVersionInfo() : info;
    }

    public static boolean needCheckGift() {
        // Defaults to true, so the gift check runs when the flag was never stored.
        return prefs().getBoolean(CHECK_GIFT, true);
    }

    public static void setCheckGift(boolean check) {
        prefs().edit().putBoolean(CHECK_GIFT, check).commit();
    }

    /** On the first call of a new day, the daily gift is due again. */
    public static void ifNeedClearData() {
        // Locale.US keeps the digits ASCII on any device; the day follows the device's default
        // time zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // On the very first call LAST_DAY is missing, so the comparison fails and the gift check
        // is turned on; later calls on the same day write nothing.
        if (!today.equals(prefs().getString(LAST_DAY, null))) {
            prefs().edit().putString(LAST_DAY, today).putBoolean(CHECK_GIFT, true).commit();
        }
    }

    public static void saveInviteUrl(String url) {
        put(INVITE_URL, url);
    }

    public static void saveReportUrl(String url) {
        put(REPORT_URL, url);
    }

    /** Keeps the raw domains answer. */
    public static void saveShareDomains(String json) {
        put(SHARE_DOMAINS, json);
    }
}

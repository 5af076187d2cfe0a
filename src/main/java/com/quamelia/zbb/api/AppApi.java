/*
 * Static entry points for the app's server calls. checkVersion, regOurPlatform and loginWithQQ do
 * their HTTP requests on the caller's thread. The other methods start a Runnable, Thread or
 * MyAsyncTask subclass from this package and return at once. Both login flows build a parameter
 * map and post it to the login endpoint; when the result parses, they store a UserInfo through
 * AppSettings and then call the ApiCallback. The package's background jobs pass their
 * AppExceptions to handleExpiredLogin, the one shared place where an HTTP 403 logs the user out
 * and brings MainActivity back.
 */
package com.quamelia.zbb.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.activity.MainActivity;
import com.quamelia.zbb.bean.NewVersionInfo;
import com.quamelia.zbb.bean.UserInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.service.CheckNewVersionService;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.util.DeviceUtils;
import com.quamelia.zbb.util.PackageUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用API调用类，处理应用相关的调用
 */
public class AppApi {
    static final String TAG = AppApi.class.getSimpleName();

    /**
     * 检查新版本
     */
    public static JSONObject checkVersion() {
        // Stays null when the network is unavailable, when parseResultObject yields nothing, or
        // when the request throws. So a null return does not tell the caller which of these
        // happened.
        JSONObject jsonObject = null;
        if (CommonUtils.isNetworkAvailable()) {
            Map<String, String> params = new HashMap<>(3);
            params.put("type", "android");
            // The installed version code goes out as a decimal string, next to the platform and
            // package name.
            params.put("code", String.valueOf(PackageUtils.getVersionCode()));
            params.put("package_name", AppContext.getInstance().getPackageName());
            try {
                String result = HttpClient.get("https://api.example/appv2/version/new", params);
                jsonObject = HttpClient.parseResultObject(result);
            } catch (AppException e) {
                // Only a network-type failure starts the fallback. It compares the installed
                // version code with the version info cached in AppSettings and downloads the
                // cached APK when that version is newer and marked autoDownload. For example,
                // installed 12 and cached 14 with autoDownload true calls downloadApk, while
                // cached 12 does nothing. Either way the method still returns null.
                if (e.getType() == AppException.TYPE_NETWORK) {
                    int versionCode = PackageUtils.getVersionCode();
                    NewVersionInfo versionInfo = AppSettings.getVersionInfo();
                    if (versionCode < versionInfo.versionCode && versionInfo.autoDownload) {
                        CheckNewVersionService.downloadApk(versionInfo);
                    }
                }
            }
        }
       return jsonObject;
    }

    /**
     * 更新域名信息
     */
    public static void freshDomains() {
        // Fire and forget: nothing is returned or reported, and DomainsRunnable swallows its own
        // failures.
        new Thread(new DomainsRunnable()).start();
    }

    /**
     * 注册我们的平台并产生用户记录
     */
    public static void regOurPlatform(String code, ApiCallback callback) {
        // Three requests run in order on the caller's thread. First the code is exchanged for an
        // access token and openid. Then those fetch the WeChat user profile. Then the profile is
        // posted to the app's own login endpoint. Any AppException on the way goes to onFail and
        // ends the method.
        JSONObject userInfoJson = null;
        try {
            Map<String, String> accessTokenParams = new HashMap<>(4);
            // The same index 0 value is sent again as appid to the login endpoint and mixed into
            // the check hash. Index 1 is sent only here, as secret. LoginIdRunnable is the shown
            // code that stores these values through saveWxAuthInfo.
            accessTokenParams.put("appid", AppSettings.getWxAuthInfo()[0]);
            accessTokenParams.put("secret", AppSettings.getWxAuthInfo()[1]);
            accessTokenParams.put("code", code);
            accessTokenParams.put("grant_type", "authorization_code");
            // The WeChat responses are parsed with parseJsonString and read field by field. They
            // do not go through parseResultObject, which the app-server calls use.
            JSONObject accessToken = HttpClient.parseJsonString(HttpClient.get("https://api.weixin.qq.com/sns/oauth2/access_token", accessTokenParams));
            Map<String, String> userInfoParams = new HashMap<>(2);
            userInfoParams.put("access_token", accessToken.optString("access_token"));
            userInfoParams.put("openid", accessToken.optString("openid"));
            userInfoJson = HttpClient.parseJsonString(HttpClient.get("https://api.weixin.qq.com/sns/userinfo", userInfoParams));
        } catch (AppException e) {
            callback.onFail(e);
            return;
        }

        // Reached when parseJsonString gave no object for the profile response, without any
        // exception being thrown.
        if (userInfoJson == null) {
            callback.onFail(AppException.msg("cannot get wechat user info."));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("unionid", userInfoJson.optString("unionid"));
            params.put("openid", userInfoJson.optString("openid"));
            params.put("nickname", userInfoJson.optString("nickname"));
            params.put("headimgurl", userInfoJson.optString("headimgurl"));
            params.put("sex", userInfoJson.optString("sex"));
            params.put("language", userInfoJson.optString("language"));
            params.put("city", userInfoJson.optString("city"));
            params.put("province", userInfoJson.optString("province"));
            params.put("country", userInfoJson.optString("country"));
            params.put("platform_id", "android");
            params.put("package_name", AppContext.getInstance().getPackageName());
            String appID = AppSettings.getWxAuthInfo()[0];
            params.put("appid", appID);
            params.put("device_token", DeviceUtils.getDeviceToken());
            // check is the MD5 of unionid, app id and headimgurl joined with no separator. For
            // example, unionid "u1", app id "a2" and headimgurl "h3" hash the string "u1a2h3".
            params.put("check", CommonUtils.getStringMD5(userInfoJson.optString("unionid") + appID + userInfoJson.optString("headimgurl")));

            try {
                String loginResult = HttpClient.post("https://api.example/appv2/user/login", params);
                JSONObject loginObj = HttpClient.parseResultObject(loginResult);
                // A null from parseResultObject counts as a failed login. On success, onSuccess
                // gets the raw loginResult string, not loginObj.
                if (loginObj == null) {
                    callback.onFail(AppException.msg("login failed."));
                } else {
                    // Profile fields come from the WeChat JSON, but the stored accessToken is the
                    // one in the app server's login response, not the WeChat token fetched above.
                    UserInfo userInfo = new UserInfo();
                    userInfo.openId = userInfoJson.optString("openid");
                    userInfo.nickName = userInfoJson.optString("nickname");
                    userInfo.sex = userInfoJson.optString("sex");
                    userInfo.accessToken = loginObj.optString("access_token");
                    userInfo.province = userInfoJson.optString("province");
                    userInfo.city = userInfoJson.optString("city");
                    userInfo.headImgUrl = userInfoJson.optString("headimgurl");
                    userInfo.unionId = userInfoJson.optString("unionid");
                    userInfo.country = userInfoJson.optString("country");
                    // Saved before onSuccess, so the callback already finds the new user in
                    // AppSettings.
                    AppSettings.saveUserInfo(userInfo);
                    callback.onSuccess(loginResult);
                }
            } catch (AppException e) {
                callback.onFail(e);
            }
        }
    }

    /**
     * Same login post as the second half of regOurPlatform, run on the caller's thread. Here the
     * profile is passed in ready-made, and the fields it lacks are filled in: sex comes from
     * gender, language and country are fixed, and appID is a fixed string.
     */
    public static void loginWithQQ(JSONObject userInfoJson, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unionid", userInfoJson.optString("unionid"));
        params.put("openid", userInfoJson.optString("openid"));
        params.put("nickname", userInfoJson.optString("nickname"));
        params.put("headimgurl", userInfoJson.optString("headimgurl"));
        String genderStr = userInfoJson.optString("gender");
        String sex;
        // Gender mapping: empty gives "1", exactly "男" gives "1", and any other non-empty text
        // gives "2". For example, "女" or "unknown" both become "2".
        if (TextUtils.isEmpty(genderStr)) {
            sex = "1";
        } else {
            sex = "男".equals(genderStr) ? "1" : "2";
        }
        params.put("sex", sex);
        params.put("language", "zh_CN");
        params.put("city", userInfoJson.optString("city"));
        params.put("province", userInfoJson.optString("province"));
        params.put("country", "CN");
        params.put("platform_id", "android");
        params.put("package_name", AppContext.getInstance().getPackageName());
        // This one appID value is both sent as appid and folded into the check hash, so both uses
        // always match.
        String appID = "YOUR_QQ_APP_ID";
        params.put("appid", appID);
        params.put("device_token", DeviceUtils.getDeviceToken());
        params.put("check", CommonUtils.getStringMD5(userInfoJson.optString("unionid") + appID + userInfoJson.optString("headimgurl")));

        try {
            String loginResult = HttpClient.post("https://api.example/appv2/user/login", params);
            JSONObject loginObj = HttpClient.parseResultObject(loginResult);
            if (loginObj == null) {
                callback.onFail(AppException.msg("login failed."));
            } else {
                UserInfo userInfo = new UserInfo();
                userInfo.openId = userInfoJson.optString("openid");
                userInfo.nickName = userInfoJson.optString("nickname");
                // sex and country are read back from params, so the stored UserInfo holds the
                // values actually sent rather than the raw profile fields.
                userInfo.sex = params.get("sex");
                userInfo.accessToken = loginObj.optString("access_token");
                userInfo.province = userInfoJson.optString("province");
                userInfo.city = userInfoJson.optString("city");
                userInfo.headImgUrl = userInfoJson.optString("headimgurl");
                userInfo.unionId = userInfoJson.optString("unionid");
                userInfo.country = params.get("country");
                AppSettings.saveUserInfo(userInfo);
                callback.onSuccess(loginResult);
            }
        } catch (AppException e) {
            callback.onFail(e);
        }
    }

    /**
     * 更新微信ID信息
     */
    public static void freshWxAppID() {
        // Runs WxIdRunnable on a new thread. There is no callback; success shows only as the id
        // saved in AppSettings.
        new Thread(new WxIdRunnable()).start();
    }

    /**
     * 刷新用户的余额
     */
    public static void freshBalanceInfo() {
        // The new balance is announced through a BalanceUpdatedEvent on EventBus rather than a
        // callback.
        new Thread(new BalanceRunnable()).start();
    }

    /**
     * The callback is delivered on the main looper by LoginIdSuccessRunnable or
     * LoginIdFailRunnable, even though the request runs on a new thread.
     */
    public static void freshWxAppIDForLogin(ApiCallback callback) {
        new Thread(new LoginIdRunnable(callback)).start();
    }

    /**
     * 获取文章列表
     *
     * @param categoryId 分类ID
     * @param page       页码
     * @param type       类别
     * @param callback   回调
     */
    public static void getArticleList(int categoryId, int page, String type, ApiCallback callback) {
        // Passes override as false. The flag ends up as the last argument of HttpClient.post
        // inside PostListTask.
        getArticleList(categoryId, page, type, callback, false);
    }

    public static void getArticleList(int categoryId, int page, String type, ApiCallback callback, boolean override) {
        // The task parses the data array into a List of ArticleInfo before calling onSuccess.
        new PostListTask(categoryId, page, type, override, callback).execute();
    }

    /**
     * 获取轮播标题
     *
     * @param categoryId 分类ID
     * @param callback   回调
     */
    public static void getArticleBanner(int categoryId, ApiCallback callback) {
        // Passes override as false. The flag ends up as the last argument of HttpClient.post
        // inside BannerTask.
        getArticleBanner(categoryId, callback, false);
    }

    public static void getArticleBanner(int categoryId, ApiCallback callback, boolean override) {
        new BannerTask(categoryId, override, callback).execute();
    }

    /**
     * 获取等级信息
     */
    public static void getUserLevelInfo(ApiCallback callback) {
        new LevelTask(callback).execute();
    }

    /**
     * 升级
     *
     * @param level    目标级别
     * @param callback 回调
     */
    public static void upgrade(int level, ApiCallback callback) {
        // On success the callback receives the server's info text, not a parsed object.
        new BuffTask(level, callback).execute();
    }

    public static void checkGift(ApiCallback callback) {
        // Besides calling the callback, GiftTask clears the check-gift flag when the server
        // answers with code 30.
        new GiftTask(callback).execute();
    }

    /**
     * 去网站签到，领取红包
     */
    public static void getGift() {
        // No callback. SignupThread only clears the check-gift flag when the server answers with
        // code 0.
        new SignupThread().start();
    }

    /**
     * 获取用户更多信息
     *
     * @param callback 回调
     */
    public static void getUserMoreInfo(ApiCallback callback) {
        new MoreInfoTask(callback).execute();
    }

    /**
     * 获取邀请逻辑信息
     *
     * @param callback 回调
     */
    public static void getUserInviteInfo(ApiCallback callback) {
        new InviteTask(callback).execute();
    }

    /**
     * Only HTTP 403 counts as an expired login. It then logs out, shows a toast and starts
     * MainActivity. It returns true so callers skip their own onFail. Any other code returns false
     * and changes nothing.
     */
    static boolean handleExpiredLogin(AppException e) {
        if (e.getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
            AppSettings.logout();
            Context context = AppContext.getInstance();
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP drops activities stacked above MainActivity. NEW_TASK is what
            // startActivity requires when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The toast is posted to the main looper because this method is also called from plain
            // background threads such as BalanceRunnable and SignupThread.
            new Handler(context.getMainLooper()).post(new ToastRunnable(context));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}

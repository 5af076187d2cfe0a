/*
 * Drives StartActivity under Robolectric against the inherited stub server, covering the login
 * panel, WeChat and QQ sign-in, the move to MainActivity and the expiry of a login. start() builds
 * the activity and waits for the login panel, and assertStarted takes the next queued launch
 * intent, so successive checks consume launches in order. Sign-in answers are fed in by hand: a
 * WeChat SendAuth.Resp packed into the extras of WXEntryActivity, or a QQ result delivered with
 * receiveResult.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.beck.reader.R;
import com.beck.reader.wxapi.WXEntryActivity;
import com.quamelia.zbb.activity.MainActivity;
import com.quamelia.zbb.activity.StartActivity;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.server.StubServer;
import com.quamelia.zbb.util.DeviceUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartActivityTest extends AppTestBase {
    /**
     * Controller from the latest start(), kept so a test can cycle that activity's lifecycle after
     * a sign-in finishes.
     */
    ActivityController<StartActivity> c;
    Application app;

    StartActivity start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        c = Robolectric.buildActivity(StartActivity.class).setup();
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the activity has revealed the login panel, which does not happen synchronously
        // during setup.
        waitFor(() -> c.get().findViewById(R.id.ll_login).isShown());
        return c.get();
    }

    void assertStarted(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // different launches.
        assertEquals(cls.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Start gate: login id and buttons; logged in: balance then main; forced update offered
    @Test
    public void startGate() throws Exception {
        start();
        assertEquals("wxlogin5e0c7a1d", AppSettings.getWxAuthInfo()[0]);
        login("wxcode-bob");
        // With a user logged in, a second start skips the login panel and launches MainActivity
        // directly.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertStarted(MainActivity.class);
        waitFor(() -> AppSettings.getBalanceInfo() != null);
        assertEquals("97.30", AppSettings.getBalanceInfo().balance);
        // Saved version info with force:true makes the next start show a dialog; idling the main
        // looper for one second runs any delayed navigation, and the null check proves none was
        // started.
        AppSettings.saveVersionInfo("{versionCode:2,force:true}");
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The buttons come even when the login id cannot be fetched or is refused
    @Test
    public void startGateOffline() throws Exception {
        // With the server stopped the login id cannot be fetched, yet start() still returns
        // because the panel appears; the id stays null.
        server.stop();
        start();
        assertNull(AppSettings.getWxAuthInfo()[0]);
        // A fresh server on a new free port, so its state is reloaded from the data file.
        server = StubServer.start(0);
        // The stub's login route answers code 1 when no unionid is posted; the second start()
        // passes only if the panel still appears after that refusal.
        System.setProperty("zbb.server", server.baseUrl() + "/appv2/user/login?"); // answers code 1
        start();
    }

    // WeChat login: no network, a refused code (buttons again), then a good code -> main; an unreachable server fails once
    @Test
    public void wechatLogin() throws Exception {
        StartActivity a = start();
        View wx = a.findViewById(R.id.fl_wechat_login), loading = a.findViewById(R.id.fl_login_loading);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // A null active network stops the click at the network check: an error toast and no
        // loading overlay. The saved NetworkInfo is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        wx.performClick();
        assertEquals(a.getString(R.string.network_error), getTextOfLatestToast());
        assertFalse(loading.isShown());
        shadowOf(cm).setActiveNetworkInfo(net);
        // A code found in no user's auth_codes gets errcode 40029 from the stub's token exchange
        // and leads to login_fail; the second code is expected to end in login_success.
        String[] codes = {"wxcode-nobody", "wxcode-alice"};
        int[] toasts = {R.string.login_fail, R.string.login_success};
        for (int i = 0; i < 2; i++) {
            wx.performClick();
            assertTrue(loading.isShown());
            assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastRequest()).scope);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = codes[i];
            Bundle b = new Bundle();
            resp.toBundle(b);
            // The response is packed into the extras WXEntryActivity is started with; waiting
            // until it finishes means the code has been exchanged and answered.
            Activity w = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).setup().get();
            waitFor(w::isFinishing);
            assertEquals(a.getString(toasts[i]), getTextOfLatestToast());
            // Cycling through onRestart and onResume lets StartActivity react to the finished
            // sign-in: after the refused code the panel shows again, after the good one it does
            // not.
            c.pause().stop().restart().start().resume();
            assertEquals(i == 0, a.findViewById(R.id.ll_login).isShown());
        }
        assertStarted(MainActivity.class);
        assertEquals("Alice Green", AppSettings.getUserInfo().nickName);
        server.stop();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final int[] fails = new int[1];
        AppApi.regOurPlatform("wxcode-alice", new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(AppException e) {
                fails[0]++;
            }
        });
        // Checked right after the call without waitFor, so onFail must have run by the time
        // regOurPlatform returns.
        assertEquals(1, fails[0]);
    }

    // QQ login: cancel brings the buttons back, an empty or partial answer fails, a profile logs in
    @Test
    public void qqLogin() throws Exception {
        StartActivity a = start();
        String carol = "{access_token:'qq-t',expires_in:'7776000',openid:'QQ-OPENID-CAROL-7F3A',profile:"
                + "{nickname:'Carol Lin',figureurl_qq_2:'http://img.example/head/carol.png',gender:'女'}}";
        // In order: null with RESULT_CANCELED is a cancel, "{}" and a token without openid or
        // profile are incomplete and fail, and carol carries an openid and a profile.
        String[] answers = {null, "{}", "{access_token:'qq-t',expires_in:'7776000'}", carol};
        for (String answer : answers) {
            a.findViewById(R.id.fl_qq_login).performClick();
            assertFalse(a.findViewById(R.id.ll_login).isShown());
            Intent qq = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(qq, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    new Intent().putExtra(Tencent.KEY_RESPONSE, answer));
            // answer != carol compares references, which works because the loop variable holds the
            // array elements themselves; only the carol instance succeeds.
            assertEquals(answer != carol, a.findViewById(R.id.ll_login).isShown());
            if (answer != null && answer != carol) assertEquals(a.getString(R.string.login_fail), getTextOfLatestToast());
        }
        waitFor(a::isFinishing);
        assertStarted(MainActivity.class);
        assertEquals("Carol Lin", AppSettings.getUserInfo().nickName);
        // The stub adds a token only on a successful login, so the three failed attempts left
        // none.
        assertEquals(1, server.state().getIntValue("tokens"));
    }

    // A 403 logs out, toasts login_expired, main sends to start; the push token goes with the next login
    @Test
    public void expiredLogin() throws Exception {
        start();
        login("wxcode-alice");
        c.pause().stop().restart().start().resume();
        assertStarted(MainActivity.class);
        String token = DeviceUtils.getDeviceToken();
        assertEquals(32, token.length());
        waitFor(() -> AppSettings.getBalanceInfo() != null);
        // forgetTokens makes the next user call answer 403, after which the app is expected to log
        // out, toast login_expired and launch an activity.
        server.forgetTokens();
        AppApi.freshBalanceInfo();
        // peek leaves the intent queued, so it can be taken below and used to start MainActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && app.getString(R.string.login_expired).equals(getTextOfLatestToast()));
        assertFalse(AppSettings.isAlreadyLogin());
        // Opened while logged out, MainActivity finishes at once and sends the user to
        // StartActivity.
        Activity m = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(m.isFinishing());
        assertStarted(StartActivity.class);
        login("wxcode-alice-2");
        // The device token read before expiry must be posted with the next login and stored on the
        // user record under union-alice-0001.
        assertEquals(token, server.state().getJSONObject("users").getJSONObject("union-alice-0001").getString("device_token"));
    }
}

/*
 * Shared Robolectric base for the app tests. Before each test it resets static library state,
 * starts a StubServer on a free port and publishes its base url in the zbb.server system property;
 * after each test it stops the server. waitFor is how the tests let the main looper and background
 * work progress together. login uses it to sign a user in before a test opens screens.
 */
package com.quamelia.zbb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test gets a fresh stub server, and the app is pointed at it through zbb.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The main looper's queue is emptied between tests; posters left waiting on it are reset.
        reset(EventBus.class, "defaultInstance", null);
        reset(DebouncingOnClickListener.class, "enabled", true);
        // Port 0 lets the system choose a free port, so the url must be read from server.baseUrl
        // rather than fixed.
        server = StubServer.start(0);
        System.setProperty("zbb.server", server.baseUrl());
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background threads do their calls. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is fifteen seconds from now; the assertion below fails the test once it
        // passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The condition is checked only after the queue is idled, so waitFor(() -> true) is a
            // single pass that runs every posted main-thread task.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Logs in through the app's WeChat path: login app id, then the auth code at the sign-in server. */
    protected void login(String authCode) throws Exception {
        final boolean[] done = new boolean[1];
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onFail(AppException e) {
                // Any API failure ends the test with the app's error message.
                throw new AssertionError(e.getMsg());
            }
        };
        AppApi.freshWxAppIDForLogin(callback);
        waitFor(() -> done[0]);
        AppApi.regOurPlatform(authCode, callback);
        assertTrue(AppSettings.isAlreadyLogin());
    }
}

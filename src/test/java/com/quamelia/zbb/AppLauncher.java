/*
 * Starts the app the way a device would under Robolectric. It resolves the launcher activity from
 * the package manager's launch intent, builds it through setup and waits until the login area is
 * visible. It then prints the server address, the login app id the app fetched and every visible
 * text on the screen.
 */
package com.quamelia.zbb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beck.reader.R;
import com.quamelia.zbb.helper.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): the stub server, the app pointed at it,
 * the launcher activity of the manifest, and the texts its screen shows.
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void launch() throws Exception {
        AppContext app = AppContext.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("stub server: " + server.baseUrl() + ", launching " + launcher.getName());
        // setup drives the activity through create, start and resume before any waiting.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        System.out.println("login app id from the stub server: " + AppSettings.getWxAuthInfo()[0]);
        System.out.println("The screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print as well; empty texts are left out. The walk
        // is depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

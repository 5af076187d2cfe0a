/*
 * Covers MainActivity's tab bar and back handling, and a WebActivity opened directly from an
 * intent. System.exit is caught with a temporary SecurityManager so the test process survives the
 * second back press.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.*;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beck.reader.R;
import com.quamelia.zbb.activity.*;
import com.quamelia.zbb.fragment.*;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    @Test // Three tabs switch their fragments; back once hints, twice exits
    public void tabsAndExit() throws Exception {
        login("wxcode-alice");
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = a.findViewById(R.id.main_tabs);
        Class<?>[] kinds = {RecommendFragment.class, EarnFragment.class, MineFragment.class};
        // Going from the last tab down means the first click already moves the selection away from
        // tab 0, and the final click returns to it.
        for (int i = 2; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(new String[]{"Recommend", "Earn", "Mine"}[i], tab.getText().toString());
            // Index 1 is the top drawable, where setTabs places the icon.
            assertNotNull(tab.getCompoundDrawables()[1]);
            tab.performClick();
            waitFor(tab::isSelected);
            // Only the fragment of the tapped tab may be visible.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) assertEquals(f.getClass() == kinds[i], f.isVisible());
        }
        a.onBackPressed();
        assertEquals(a.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        int[] exit = {-1};
        // checkPermission allows everything else; checkExit records the status and throws so the
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) { exit[0] = status; throw new SecurityException(); }
        });
        try {
            a.onBackPressed();
        } catch (SecurityException e) {
        } finally {
            // The manager is removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
        assertTrue(a.isFinishing());
    }

    @Test // WebActivity shows init_url under init_title, shares the link, back closes
    public void webPage() throws Exception {
        String url = "http://m.example/invite?uid=10001";
        Activity w = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("init_url", url)
                .putExtra("init_title", "Invite").putExtra("share_type", 100)).setup().get();
        assertEquals("Invite", ((TextView) w.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        w.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, and the wrapped send intent carries the page url as
        // EXTRA_TEXT.
        assertEquals(url, shadowOf(w).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Lets the debounced click listener re-enable before the back tap.
        waitFor(() -> true);
        w.findViewById(R.id.titleBackIv).performClick();
        waitFor(w::isFinishing);
    }
}

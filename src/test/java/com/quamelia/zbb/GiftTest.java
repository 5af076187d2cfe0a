/*
 * Checks the daily gift flow in MainActivity. The gift fragment, found through the framework
 * fragment manager, shows the amount. Taking the gift clears needCheckGift and marks the user on
 * the server, and a change of day turns the check back on.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.beck.reader.R;
import com.quamelia.zbb.activity.MainActivity;
import com.quamelia.zbb.helper.AppSettings;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GiftTest extends AppTestBase {
    // Gift taken stops the check; a new day: due again, code 30 stops it.
    @Test
    public void dailyGift() throws Exception {
        login("wxcode-alice");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> a.getFragmentManager().findFragmentByTag("gift") != null);
        View v = a.getFragmentManager().findFragmentByTag("gift").getView();
        assertEquals("¥0.88", ((TextView) v.findViewById(R.id.tv_gift_amount)).getText().toString());
        v.findViewById(R.id.btn_take_gift).performClick();
        waitFor(() -> !AppSettings.needCheckGift());
        assertTrue(server.state().getJSONObject("users").getJSONObject("union-alice-0001").getBooleanValue("gift_taken_today"));
        // Setting last_day to an old value makes ifNeedClearData treat this as a new day.
        a.getSharedPreferences("app_settings", 0).edit().putString("last_day", "20000101").commit();
        AppSettings.ifNeedClearData();
        assertTrue(AppSettings.needCheckGift());
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppSettings.needCheckGift());
        // The second check ends without showing the gift fragment.
        assertNull(b.getFragmentManager().findFragmentByTag("gift"));
    }
}

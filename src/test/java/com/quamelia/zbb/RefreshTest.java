/*
 * Registers this object on the default EventBus so that on() sets a flag when the balance event
 * arrives, then launches StartActivity for a logged-in user and polls with waitFor until the flag
 * and both saved preferences are present before checking their values.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.quamelia.zbb.activity.StartActivity;
import com.quamelia.zbb.event.BalanceUpdatedEvent;
import com.quamelia.zbb.helper.AppSettings;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RefreshTest extends AppTestBase {
    /**
     * Volatile because the subscriber may set it on another thread while the waitFor lambda reads
     * it.
     */
    volatile boolean posted;

    @Subscribe
    public void on(BalanceUpdatedEvent e) {
        posted = true;
    }

    // Start stores domains, WeChat app id, balance; posts the event.
    @Test
    public void startRefreshes() throws Exception {
        EventBus.getDefault().register(this);
        login("wxcode-alice");
        SharedPreferences p = AppContext.getInstance().getSharedPreferences("app_settings", 0);
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> posted && "wxshare9d41b2c7".equals(p.getString("wx_appid", "")) && p.contains("share_domains"));
        EventBus.getDefault().unregister(this);
        assertTrue(p.getString("share_domains", "").contains("share-b.example"));
        assertEquals("12.50", AppSettings.getBalanceInfo().balance);
    }
}

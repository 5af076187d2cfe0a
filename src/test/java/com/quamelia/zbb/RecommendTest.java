/*
 * Tests the Recommend tab in MainActivity: the category strip and popup, the banner pager, the
 * paged article list with read marks, and the failure view. articles walks one path through all of
 * them using the StubServer data. failures stops and restarts the server around refreshes, which
 * it starts directly through the swipe layout's listener.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.beck.reader.R;
import com.quamelia.zbb.activity.*;
import com.quamelia.zbb.helper.AppInitHelper;
import com.quamelia.zbb.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RecommendTest extends AppTestBase {
    @Test // Categories, banners, pages; a tap opens WebActivity and marks read
    public void articles() throws Exception {
        login("wxcode-alice");
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view), strip = a.findViewById(R.id.rv_category);
        ViewGroup banner = a.findViewById(R.id.vp_banner);
        // Two banner pages plus some list rows mean that both the banners and the first article
        // page have arrived.
        waitFor(() -> list.getChildCount() > 0 && banner.getChildCount() == 2);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(((Checkable) strip.getChildAt(0)).isChecked());
        banner.getChildAt(0).performClick();
        assertEquals("Ten quiet towns worth a weekend", shadowOf(a).getNextStartedActivity().getStringExtra("init_title"));
        // Opening a banner marks its article id as read.
        assertTrue(AppInitHelper.getInstance(a).containsArticleId("b11"));
        // A large downward scroll reaches the last item and asks for the next page, which takes
        // the count from 10 items to 13.
        list.scrollBy(0, 9999);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        a.findViewById(R.id.iv_category_more).performClick();
        PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
        RecyclerView pl = p.getContentView().findViewById(R.id.rv_category_popup);
        waitFor(() -> pl.getChildCount() == 2);
        assertTrue(((Checkable) pl.getChildAt(0)).isChecked());
        // Picking the second category closes the popup and reloads the list from its first page.
        // The count goes back to 10 and the strip follows the choice.
        pl.getChildAt(1).performClick();
        assertFalse(p.isShowing());
        // An array holder lets the lambda keep the first row's title view for the colour checks
        // below.
        TextView[] t = new TextView[1];
        waitFor(() -> (t[0] = list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().startsWith("Batteries"));
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(((Checkable) strip.getChildAt(1)).isChecked());
        list.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The tapped row switches to the read colour, while the next row keeps the normal title
        // colour.
        waitFor(() -> t[0].getCurrentTextColor() == a.getColor(R.color.text_item_num));
        assertEquals(a.getColor(R.color.text_item_title), ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertTrue(i.getStringExtra("init_url").startsWith("http://m.example/a/201?token="));
        // Without share_type, WebActivity hides its share button.
        assertEquals(View.GONE, Robolectric.buildActivity(WebActivity.class, i).setup().get().findViewById(R.id.btn_share).getVisibility());
    }

    @Test // Failures: failure view; pull to refresh asks the server again; a failure over a list toasts
    public void failures() throws Exception {
        login("wxcode-alice");
        server.stop();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View fail = a.findViewById(R.id.loading_fail_view);
        waitFor(() -> fail.getVisibility() == View.VISIBLE);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it does
        // what a pull would.
        OnRefreshListener r = ReflectionHelpers.getField(a.findViewById(R.id.swipe_refresh), "mListener");
        // The new server gets a new port, so zbb.server must be set again.
        server = StubServer.start(0);
        System.setProperty("zbb.server", server.baseUrl());
        r.onRefresh();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && fail.getVisibility() == View.GONE);
        server.stop();
        r.onRefresh();
        // With rows already shown, a failed refresh toasts instead of showing the failure view,
        // and the list keeps its 10 items.
        waitFor(() -> a.getString(R.string.network_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}

/*
 * Drives the Earn tab's level and invite screens against the StubServer. open signs in, switches
 * MainActivity to its second tab, taps the given row and builds the activity that the tap started.
 * It keeps the started intent in i so a test can open more copies of the same screen. row reads a
 * view inside a list item by adapter position. It returns null until that item is laid out, which
 * makes it usable as a load condition.
 */
package com.quamelia.zbb;

import static android.view.View.GONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;
import com.beck.reader.R;
import com.quamelia.zbb.activity.*;
import com.quamelia.zbb.helper.AppSettings;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EarnTest extends AppTestBase {
	static final int GO = R.id.tv_go_upgrade, LV = R.id.tv_level;
	Intent i;

	<T extends Activity> T open(int row, Class<T> c) throws Exception {
		login("wxcode-alice");
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) m.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
		// The tab's content loads after the click, so the row is tapped only once it is shown.
		waitFor(() -> m.findViewById(row).isShown());
		m.findViewById(row).performClick();
		i = shadowOf(m).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static View row(Activity a, int pos, int id) {
		View v = ((RecyclerView) a.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(pos);
		return v == null ? null : v.findViewById(id);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test // Levels, current row, upgrade, list refreshed
	public void level() throws Exception {
		LevelActivity a = open(R.id.tv_my_level, LevelActivity.class);
		waitFor(() -> row(a, 3, LV) != null);
		// Row 1 is the user's current level and is enabled. Row 2 is the next level and is
		// disabled until upgraded. Row 3 shows no upgrade button.
		assertEquals("Level 1", text(row(a, 1, LV)));
		assertTrue(row(a, 1, LV).isEnabled());
		assertFalse(row(a, 2, LV).isEnabled());
		assertEquals("Now: income ¥36.00", text(row(a, 1, R.id.tv_current_money)));
		assertEquals("3 layers of partners, 10% bonus", text(row(a, 2, R.id.tv_upgrade_award)));
		assertEquals(GONE, row(a, 3, GO).getVisibility());
		row(a, 2, GO).performClick();
		waitFor(() -> row(a, 2, LV).isEnabled());
		assertEquals(GONE, row(a, 2, GO).getVisibility());
		assertEquals(2, server.state().getJSONObject("users").getJSONObject("union-alice-0001").getIntValue("current_level"));
	}

	@Test // Stale upgrade refused; failure view, pull to refresh
	public void levelRefusalAndFailure() throws Exception {
		// Both screens load the same list before either upgrades, so b still offers level 2 after
		// a has taken it.
		LevelActivity a = open(R.id.tv_my_level, LevelActivity.class), b = Robolectric.buildActivity(LevelActivity.class, i).setup().get();
		waitFor(() -> row(a, 2, GO) != null && row(b, 2, GO) != null);
		row(a, 2, GO).performClick();
		waitFor(() -> row(a, 2, LV).isEnabled());
		row(b, 2, GO).performClick();
		waitFor(() -> "level 2 not reachable".equals(ShadowToast.getTextOfLatestToast()));
		// The trailing ? turns any path the app appends into a query, so every request gets the
		// package file instead of JSON.
		System.setProperty("zbb.server", server.baseUrl() + "/files/app-2.apk?");
		LevelActivity c = Robolectric.buildActivity(LevelActivity.class, i).setup().get();
		waitFor(() -> c.findViewById(R.id.loading_fail_view).isShown());
		assertEquals("The server returned bad data", text(c.findViewById(R.id.tv_loading_fail)));
		System.setProperty("zbb.server", server.baseUrl());
		// After the property is restored, a refresh must replace the failure view with the list.
		c.onRefresh();
		waitFor(() -> row(c, 2, LV) != null);
		assertFalse(c.findViewById(R.id.loading_fail_view).isShown());
		// A refresh that fails over a list already shown toasts and leaves the rows in place.
		System.setProperty("zbb.server", server.baseUrl() + "/appv2/version/new?code=99&"); // code 0, no data
		c.onRefresh();
		waitFor(() -> "The server returned bad data".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(row(c, 2, LV));
	}

	@Test // Invite info, partners, the four links, url stored
	public void invite() throws Exception {
		InviteActivity a = open(R.id.tv_invite, InviteActivity.class);
		waitFor(() -> a.findViewById(R.id.btn_go_invite).isEnabled());
		assertEquals("¥18.40", text(a.findViewById(R.id.tv_invite_income)));
		assertEquals("6 friends invited, you get 8% of their income", text(a.findViewById(R.id.tv_invite_num_percent)));
		// The partner list arrives separately from the header figures, so its third row is awaited
		// on its own.
		waitFor(() -> row(a, 2, R.id.tv_time) != null);
		assertEquals("12 min ago", text(row(a, 0, R.id.tv_time)));
		int[] ids = {R.id.tv_invite_list, R.id.tv_help_why_invite, R.id.tv_help_how_invite, R.id.btn_go_invite};
		// Holds pairs, one per view: the url part before the token, then the expected page title.
		// Tap k uses indexes 2k and 2k+1.
		String[] links = {"invite/list?uid=10001&", "My partners", "help/why?", "Help", "help/how?", "Help", "invite?uid=10001&", "Invite"};
		for (int k = 0; k < 4; k++) {
			a.findViewById(ids[k]).performClick();
			// Idling the looper once between taps runs the posted tasks, including the one that
			// re-enables debounced clicks.
			waitFor(() -> true);
			Intent w = shadowOf(a).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), w.getComponent().getClassName());
			assertEquals("http://m.example/" + links[2 * k] + "token=" + AppSettings.getUserInfo().accessToken, w.getStringExtra("init_url"));
			assertEquals(links[2 * k + 1], w.getStringExtra("init_title"));
		}
		// The invite url is stored without the token query.
		assertEquals("http://m.example/invite?uid=10001", a.getSharedPreferences("app_settings", 0).getString("invite_url", null));
	}
}

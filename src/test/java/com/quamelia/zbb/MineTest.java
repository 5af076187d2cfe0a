/*
 * Tests the Mine tab and the screens it opens. mine signs in, keeps the ActivityController so a
 * later intent can be delivered to MainActivity, selects the third tab and waits for its content.
 * next asserts which activity was started last and builds it from that intent. shows checks a
 * screen's nickname and avatar url against the signed-in user.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.android.volley.toolbox.NetworkImageView;
import com.beck.reader.R;
import com.quamelia.zbb.activity.*;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AppSettings;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends AppTestBase {
	ActivityController<MainActivity> main;
	MainActivity m;

	void mine() throws Exception {
		login("wxcode-alice");
		m = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
		((ViewGroup) m.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
		waitFor(() -> m.findViewById(R.id.tv_more).isShown());
	}

	<T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void shows(Activity a, int nick, int avatar) {
		assertEquals("Alice Green", text(a, nick));
		assertEquals("http://img.example/head/alice.png", ((NetworkImageView) a.findViewById(avatar)).getImageURL());
	}

	@Test // Nick, avatar; id, balance on BalanceUpdatedEvent
	public void account() throws Exception {
		mine();
		shows(m, R.id.tv_nick, R.id.iv_avatar);
		// The balance stays empty until freshBalanceInfo answers and its event reaches the screen.
		assertEquals("", text(m, R.id.tv_balance));
		AppApi.freshBalanceInfo();
		waitFor(() -> text(m, R.id.tv_balance).equals("¥12.50"));
		assertEquals("10001", text(m, R.id.tv_id));
	}

	@Test // More info, transcripts, logout to the start
	public void more() throws Exception {
		mine();
		AppApi.freshBalanceInfo();
		// More is opened only after the balance is known.
		waitFor(() -> AppSettings.getBalanceInfo() != null);
		m.findViewById(R.id.tv_more).performClick();
		MoreActivity a = next(m, MoreActivity.class);
		waitFor(() -> text(a, R.id.tv_cellphone).equals("555-0101"));
		assertEquals("10001", text(a, R.id.tv_id));
		shows(a, R.id.tv_nick, R.id.iv_round);
		a.findViewById(R.id.tv_transcripts).performClick();
		Intent w = shadowOf(a).getNextStartedActivity();
		assertEquals("http://m.example/report?uid=10001&token=" + AppSettings.getUserInfo().accessToken, w.getStringExtra("init_url"));
		assertEquals("Transcripts", w.getStringExtra("init_title"));
		// Runs the posted tasks so the debounced logout click is accepted.
		waitFor(() -> true);
		a.findViewById(R.id.btn_logout).performClick();
		assertFalse(AppSettings.isAlreadyLogin());
		assertTrue(a.isFinishing());
		// Logout hands an intent to MainActivity. Delivering it through the controller makes
		// MainActivity finish and start StartActivity.
		main.newIntent(shadowOf(a).getNextStartedActivity());
		assertTrue(m.isFinishing());
		StartActivity s = next(m, StartActivity.class);
		waitFor(() -> s.findViewById(R.id.ll_login).isShown());
	}

	@Test // Contact page, back closes it
	public void contact() throws Exception {
		mine();
		m.findViewById(R.id.tv_contact).performClick();
		ContactActivity a = next(m, ContactActivity.class);
		assertEquals("Contact us", text(a, R.id.titleTv));
		// TitleBarHelper puts the screen's own layout first in title_content, so child 0 is the
		// contact text.
		assertTrue(((TextView) ((ViewGroup) a.findViewById(R.id.title_content)).getChildAt(0)).getText().toString().contains("support@"));
		a.findViewById(R.id.titleBackIv).performClick();
		waitFor(() -> a.isFinishing());
	}
}

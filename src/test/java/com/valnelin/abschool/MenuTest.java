/*
 * Robolectric tests of the main menu. They check which activity or view intent each button starts
 * and how the ko, ja and zh qualifiers change the game class and the forum target. They also check
 * that back shows either a dialog with an app grid or a plain exit dialog, depending on a stored
 * "not again until" time. The click helper pairs each click with reading the next started intent,
 * so every assertion sees only the intent of its own click.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.valnelin.abschool.game.GameActivityWithAD_AdMixer;
import com.valnelin.abschool.game.GameActivityWithAD_Amazon;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() {
		// Settings must reload from this test's preferences and not from a handle cached by an
		// earlier test.
		Settings.mPreferences = null;
	}

	/**
	 * Returns null when the click started nothing, so a later getComponent call fails the test.
	 */
	private Intent click(Sorum3Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuButtonsStartWhatTheyName() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);

		Intent game = click(activity, R.id.btn_start);
		assertEquals(GameActivityWithAD_Amazon.class.getName(), game.getComponent().getClassName());
		// The defaults of -1 and true make a missing extra fail these checks, so the game must get
		// stage 0 and the full ad turned off.
		assertEquals(0, game.getIntExtra(BaseActivity.GAME_STAGE, -1));
		assertFalse(game.getBooleanExtra(BaseActivity.SHOW_FULL_AD, true));

		assertEquals(ContinueActivity.class.getName(), click(activity, R.id.btn_continue).getComponent().getClassName());
		assertEquals(InfoActivity.class.getName(), click(activity, R.id.btn_info).getComponent().getClassName());
		assertEquals(AppsActivity.class.getName(), click(activity, R.id.btn_apps).getComponent().getClassName());

		Intent forum = click(activity, R.id.btn_forum);
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("http://community.example/page", forum.getDataString());
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanPlayersGetTheirGameAndTheNoticeBoard() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		// Under ko, start opens another game activity class, and forum opens the in-app notice
		// board instead of a browser view.
		assertEquals(GameActivityWithAD_AdMixer.class.getName(), click(activity, R.id.btn_start).getComponent().getClassName());
		assertEquals(NoticeActivity.class.getName(), click(activity, R.id.btn_forum).getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "ja")
	public void japanesePlayersGetTheirForumPage() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		// Only the page address differs from the default forum intent.
		assertEquals("http://community.example/page_jp", click(activity, R.id.btn_forum).getDataString());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chinesePlayersGetTheirForumPage() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		assertEquals("http://community.example/page_ch", click(activity, R.id.btn_forum).getDataString());
	}

	@Test
	public void backOffersTheAppsUntilAWeekIsAskedOff() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		// Back press opens the app-list dialog, found by its app grid.
		activity.onBackPressed();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(list.findViewById(R.id.grd_apps));

		((CheckBox) list.findViewById(R.id.chk_week)).setChecked(true);
		// Taken before the click, so the time stored during the click must be at least this plus
		// one week.
		long before = Calendar.getInstance().getTimeInMillis();
		list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		long until = activity.getSharedPreferences(BaseActivity.TAG, 0).getLong(BaseActivity.NEVER_AGAIN_APPS, 0);
		// One week in milliseconds is 7 × 24 × 60 × 60 × 1000 = 604,800,000.
		assertTrue(until >= before + 7L * 24 * 60 * 60 * 1000);

		// A new activity inside that week gets the plain exit dialog without the grid, and
		// confirming it still finishes the activity.
		Sorum3Activity again = Robolectric.setupActivity(Sorum3Activity.class);
		again.onBackPressed();
		AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(plain.findViewById(R.id.grd_apps));
		plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}
}

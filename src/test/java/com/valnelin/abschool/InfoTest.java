/*
 * Robolectric tests of the info screen. Its option buttons swap between the butt_on and butt_off
 * drawables and write the choice to Settings. The contact button starts a send-mail intent. The
 * logout button shows only while a login flag is stored, and after its confirm dialog it empties
 * the stored login values. Each test first clears the cached preferences handle in Settings, so
 * Settings reads the preferences of this test's application and not a handle left by another test.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Before
	public void setUp() {
		Settings.mPreferences = null;
	}

	/**
	 * Gets the drawable resource the button's background was created from, so a test can compare
	 * it with butt_on or butt_off.
	 */
	private int background(InfoActivity activity, int id) {
		return shadowOf(((Button) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void optionsToggleTheirButtonsAndPersist() {
		InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
		// In a fresh install, music starts on.
		assertEquals(R.drawable.butt_on, background(activity, R.id.btn_bgmusic));

		activity.findViewById(R.id.btn_bgmusic).performClick();
		activity.findViewById(R.id.btn_vibration).performClick();
		assertEquals(R.drawable.butt_off, background(activity, R.id.btn_bgmusic));
		assertEquals(R.drawable.butt_on, background(activity, R.id.btn_sound));
		assertEquals(R.drawable.butt_off, background(activity, R.id.btn_vibration));

		// Setting these flags to true in memory before loading shows that the false values read
		// back come from storage and not from fields the clicks left behind.
		Settings.musicEnable = true;
		Settings.vibrationEnable = true;
		Settings.load(activity);
		assertFalse(Settings.musicEnable);
		assertTrue(Settings.soundEnable);
		assertFalse(Settings.vibrationEnable);

		// A sound click followed by a newly built activity shows the button state is read from
		// storage when the screen is set up.
		activity.findViewById(R.id.btn_sound).performClick();
		assertEquals(R.drawable.butt_off, background(Robolectric.setupActivity(InfoActivity.class), R.id.btn_sound));
	}

	@Test
	public void contactSendsAMail() {
		InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
		activity.findViewById(R.id.btn_contect).performClick();

		// The intent the contact click passed to startActivity.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "contact@company.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.title_email_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void logoutShowsOnlyWhenLoggedInAndClearsTheLogin() {
		// No login is stored yet, so the button is hidden.
		assertEquals(View.GONE, Robolectric.setupActivity(InfoActivity.class).findViewById(R.id.btn_logout).getVisibility());

		// The login values go into the same preferences file BaseActivity uses, and they are
		// written before the activity is built, because visibility is set up with the screen.
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.TAG, Context.MODE_PRIVATE);
		config.edit().putString(BaseActivity.LOGINFLAG, "1").putString(BaseActivity.CS_ID, "ghost").commit();
		InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
		View logout = activity.findViewById(R.id.btn_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());

		logout.performClick();
		// Confirms the logout dialog, then idles the main looper so any work posted by the click
		// runs before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, logout.getVisibility());
		// Logout leaves empty strings under the keys; a null default would come back if the keys
		// were removed instead.
		assertEquals("", config.getString(BaseActivity.LOGINFLAG, null));
		assertEquals("", config.getString(BaseActivity.CS_ID, null));
		assertEquals(activity.getString(R.string.success_logout), ShadowToast.getTextOfLatestToast());
	}
}

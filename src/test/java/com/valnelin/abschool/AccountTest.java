/*
 * Robolectric tests of sign-up, the terms screen and the login dialog, run against the GameServer
 * from stubs. Each test first drops Settings' cached preferences and starts the server. Every step
 * that sends a request waits in Wait.forRequests before asserting. Stored login state is read from
 * the app's shared preferences named BaseActivity.TAG.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private GameServer server;
	private SharedPreferences config;

	@Before
	public void setUp() throws Exception {
		// Drops the cached preferences so Settings reads them again for this test.
		Settings.mPreferences = null;
		server = GameServer.start();
		config = RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.TAG, Context.MODE_PRIVATE);
	}

	/**
	 * Opens a new JoinActivity on each call, enters the fields, taps join and waits for requests.
	 * It returns the activity, finished or not.
	 */
	private JoinActivity fill(String email, String id, String pw, boolean agree) {
		JoinActivity join = Robolectric.setupActivity(JoinActivity.class);
		((EditText) join.findViewById(R.id.edt_email)).setText(email);
		((EditText) join.findViewById(R.id.edt_id)).setText(id);
		((EditText) join.findViewById(R.id.edt_pw)).setText(pw);
		((CheckBox) join.findViewById(R.id.chk_agree)).setChecked(agree);
		join.findViewById(R.id.btn_join).performClick();
		Wait.forRequests();
		return join;
	}

	/**
	 * Join reports rejected fields and server errors in an alert dialog; this reads the newest
	 * dialog's message.
	 */
	private String error() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void joinChecksEachFieldThenMakesAndLogsInTheMember() {
		Context app = RuntimeEnvironment.getApplication();
		fill("", "ghost", "night", true);
		assertEquals(app.getString(R.string.error_email_required), error());
		fill("g@school.example", "", "night", true);
		assertEquals(app.getString(R.string.error_id_required), error());
		fill("g@school.example", "ghost", "", true);
		assertEquals(app.getString(R.string.error_pw_required), error());
		fill("g@school.example", "ghost", "night", false);
		assertEquals(app.getString(R.string.error_agree_required), error());
		// The fields are checked before any request goes out, so the four rejected attempts reach
		// no server.
		assertTrue(server.requests.isEmpty());

		JoinActivity join = fill("g@school.example", "ghost", "night", true);
		assertTrue(join.isFinishing());
		assertEquals(app.getString(R.string.success_join), ShadowToast.getTextOfLatestToast());
		assertEquals("ghost", config.getString(BaseActivity.CS_ID, ""));
		assertEquals("ghost", config.getString(BaseActivity.USRNM, ""));
		assertEquals("member1.jpg", config.getString(BaseActivity.FILENAME, ""));
		assertEquals("1", config.getString(BaseActivity.LOGINFLAG, ""));

		// The same ID with another email and password is refused, and the join screen stays open.
		assertFalse(fill("h@school.example", "ghost", "day", true).isFinishing());
		assertEquals("The ID is taken.", error());
	}

	@Test
	public void termsShowTheAgreement() {
		JoinActivity join = Robolectric.setupActivity(JoinActivity.class);
		join.findViewById(R.id.btn_terms).performClick();
		Intent terms = shadowOf(join).getNextStartedActivity();
		assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());

		TermsActivity activity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.txt_agreement)).getText().toString().startsWith("Terms of membership"));
	}

	@Test
	public void loginDialogChecksItsFieldsAndLogsIn() {
		// a password that URL encoding changes logs in as it was signed up
		fill("owl@school.example", "owl.keeper", "moon light 7", true);
		// Clears the stored login so the notice screen starts logged out, and clears the recorded
		// requests so only later ones are checked.
		config.edit().clear().commit();
		server.requests.clear();

		NoticeActivity notices = Robolectric.setupActivity(NoticeActivity.class);
		Wait.forRequests();
		notices.findViewById(R.id.btn_userforum).performClick();
		Wait.forRequests();
		// While logged out, writing a notice opens the login dialog.
		notices.findViewById(R.id.btn_write_notice).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText id = (EditText) dialog.findViewById(R.id.edt_id);
		EditText pw = (EditText) dialog.findViewById(R.id.edt_pw);
		TextView error = (TextView) dialog.findViewById(R.id.txt_error);
		View confirm = dialog.findViewById(R.id.btn_confirm);
		// The error line stays hidden until a check fails.
		assertEquals(View.GONE, error.getVisibility());

		confirm.performClick();
		assertEquals(notices.getString(R.string.error_cs_id_required), error.getText().toString());
		id.setText("owl.keeper");
		confirm.performClick();
		assertEquals(notices.getString(R.string.error_pw_required), error.getText().toString());
		Wait.forRequests();
		// With the password missing, no login request reaches the server.
		assertFalse(server.requests.contains("app.example/member/login"));

		// A wrong password keeps the dialog open, shows the server's error and stores no login.
		pw.setText("moon light");
		confirm.performClick();
		Wait.forRequests();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("The ID or the password is wrong.", error.getText().toString());
		assertEquals("", config.getString(BaseActivity.LOGINFLAG, ""));

		// The full password, spaces included, logs in. It stores the same fields join did, plus
		// JOINTYPE.
		pw.setText("moon light 7");
		confirm.performClick();
		Wait.forRequests();
		assertEquals("owl.keeper", config.getString(BaseActivity.CS_ID, ""));
		assertEquals("owl.keeper", config.getString(BaseActivity.USRNM, ""));
		assertEquals("member1.jpg", config.getString(BaseActivity.FILENAME, ""));
		assertEquals("1", config.getString(BaseActivity.JOINTYPE, ""));
		assertEquals("1", config.getString(BaseActivity.LOGINFLAG, ""));
	}
}

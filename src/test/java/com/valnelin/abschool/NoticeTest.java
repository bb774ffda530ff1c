/*
 * Robolectric tests of the notice board under the ko qualifier, run against a stub game server
 * started for each test. They cover three list types paged by a see-more row, and a notice shown
 * as text, HTML or a loaded page with paged replies. They also cover writing after a login dialog,
 * and deleting or reporting notices and replies. Every step that sends requests is followed by
 * Wait.forRequests, which holds until the app's request threads have ended and their answers have
 * run on the main looper, so the assertions see the updated views. dialog() always takes the
 * latest alert dialog, so each step must act on the dialog it just opened.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnelin.abschool.model.NoticeListDTO;
import com.valnelin.abschool.model.ReplyListDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class NoticeTest {
	/**
	 * A fresh stub server per test; its notice, member, reply and request lists are what the
	 * server-side assertions read.
	 */
	private GameServer server;
	private NoticeActivity activity;

	@Before
	public void setUp() throws Exception {
		Settings.mPreferences = null;
		server = GameServer.start();
	}

	/**
	 * Registers the member on the server and writes the login values the app reads, so the app
	 * starts logged in without showing the login dialog.
	 */
	private void loggedInAsGhost() throws Exception {
		server.addMember("ghost", "night");
		RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.TAG, Context.MODE_PRIVATE).edit()
				.putString(BaseActivity.CS_ID, "ghost").putString(BaseActivity.USRNM, "Pale Ghost")
				.putString(BaseActivity.FILENAME, "member1.jpg").putString(BaseActivity.LOGINFLAG, "1").commit();
	}

	private void open() {
		// setupActivity runs create, start and resume, which sends the first list request; the
		// wait lets its answer fill the list.
		activity = Robolectric.setupActivity(NoticeActivity.class);
		Wait.forRequests();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		Wait.forRequests();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.notice_list);
	}

	private NoticeListDTO row(int position) {
		return (NoticeListDTO) list().getAdapter().getItem(position);
	}

	private void read(int position) {
		// A row click either opens a notice or, on the see-more row, loads the next page; both
		// send requests.
		list().performItemClick(null, position, position);
		Wait.forRequests();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private View replyRow(int position) {
		// Builds a reply row straight from the adapter with no recycled view, so its buttons
		// follow the adapter's current item.
		return activity.adtReply.getView(position, null, (ListView) activity.findViewById(R.id.reply_list));
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String dialogError() {
		return ((TextView) dialog().findViewById(R.id.txt_error)).getText().toString();
	}

	@Test
	public void eachListLoadsItsOwnTypeAndSeesMore() {
		// The first argument picks the list: "1" shows first, "2" under game tips, "3" under the
		// user forum.
		server.addNotice("1", "Welcome", "", "0", "admin");
		for (int i = 1; i <= 25; i++) server.addNotice("2", "Tip " + i, "", "0", "witch");
		server.addNotice("3", "Anyone there?", "", "0", "witch");

		open();
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("Welcome", row(0).getTitle());
		// Writing is hidden on the first list and shown on the other two.
		assertEquals(View.GONE, visibility(R.id.btn_write_notice));

		click(R.id.btn_gametip);
		// 25 tips give 21 rows: a first page of 20, newest first, then the see-more row at
		// position 20.
		assertEquals(21, list().getAdapter().getCount());
		assertEquals("Tip 25", row(0).getTitle());
		assertTrue(row(20).isSee_more());
		assertEquals(View.VISIBLE, visibility(R.id.btn_write_notice));
		// Tapping the see-more row loads the other 5 tips, so 20 + 5 = 25 rows and no see-more row
		// after the short last page.
		read(20);
		assertEquals(25, list().getAdapter().getCount());
		assertEquals("Tip 1", row(24).getTitle());
		assertFalse(row(24).isSee_more());

		click(R.id.btn_userforum);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("Anyone there?", row(0).getTitle());
		assertEquals(View.VISIBLE, visibility(R.id.btn_write_notice));
	}

	@Test
	public void aNoticeShowsInItsViewTypeWithItsReplies() {
		// The fourth argument picks how content is shown: "0" as plain text, "1" as HTML in the
		// web view, "2" as a page address loaded in the web view.
		GameServer.Notice welcome = server.addNotice("1", "Welcome", "Lights out at nine.", "0", "admin");
		for (int i = 1; i <= 12; i++) server.addReply(welcome, "Reply " + i, "witch");
		server.addNotice("2", "Map", "<b>100% third floor #3</b>", "1", "witch");
		server.addNotice("3", "Photo", "http://community.example/photo", "2", "witch");

		open();
		read(0);
		assertEquals(View.VISIBLE, visibility(R.id.frm_item));
		// A first-list notice gets the notice prefix and yellow; the game tip below keeps its
		// plain title in white.
		assertEquals(activity.getString(R.string.notice_prefix) + " Welcome", text(R.id.txt_title));
		assertEquals(activity.getResources().getColor(R.color.text_yellow), ((TextView) activity.findViewById(R.id.txt_title)).getCurrentTextColor());
		assertEquals("Lights out at nine.", text(R.id.txt_content));
		assertEquals(welcome.regtime, text(R.id.txt_date));
		assertEquals("admin", text(R.id.txt_owner));
		assertEquals(View.GONE, visibility(R.id.web_content));
		// Replies come in pages of 10, newest first; a separate see-more list loads the last 2 and
		// then hides itself.
		assertEquals(10, activity.adtReply.getCount());
		assertEquals("Reply 12", ((ReplyListDTO) activity.adtReply.getItem(0)).getContent());
		assertEquals(View.VISIBLE, visibility(R.id.reply_see_more));
		((ListView) activity.findViewById(R.id.reply_see_more)).performItemClick(null, 0, 0);
		assertEquals(12, activity.adtReply.getCount());
		assertEquals(View.GONE, visibility(R.id.reply_see_more));

		// Back inside the board returns from the notice to the list frame instead of leaving the
		// activity.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, visibility(R.id.frm_list));
		assertEquals(View.GONE, visibility(R.id.frm_item));

		// The same web view is reused for every notice, so one reference serves both later checks.
		WebView web = (WebView) activity.findViewById(R.id.web_content);
		click(R.id.btn_gametip);
		read(0);
		assertEquals("Map", text(R.id.txt_title));
		assertEquals(activity.getResources().getColor(R.color.text_white), ((TextView) activity.findViewById(R.id.txt_title)).getCurrentTextColor());
		assertEquals(View.VISIBLE, visibility(R.id.web_content));
		assertEquals(View.GONE, visibility(R.id.txt_content));
		// HTML goes through loadDataWithBaseURL unchanged, including its % and # characters.
		assertEquals("<b>100% third floor #3</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		activity.onBackPressed();
		click(R.id.btn_userforum);
		read(0);
		assertEquals("http://community.example/photo", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void writingAsksForTheLoginFirstAndChecksTheFields() throws Exception {
		// The member exists on the server but no login is stored, so the write button first opens
		// the login dialog.
		server.addMember("ghost", "night");
		open();
		click(R.id.btn_userforum);
		click(R.id.btn_write_notice);

		// After confirming and waiting for the login request, the write dialog replaces the login
		// dialog as the latest one.
		AlertDialog login = dialog();
		((EditText) login.findViewById(R.id.edt_id)).setText("ghost");
		((EditText) login.findViewById(R.id.edt_pw)).setText("night");
		login.findViewById(R.id.btn_confirm).performClick();
		Wait.forRequests();

		AlertDialog write = dialog();
		EditText title = (EditText) write.findViewById(R.id.edt_notice_title);
		EditText content = (EditText) write.findViewById(R.id.edt_notice_content);
		assertNotNull(title);
		// The send action on the title moves focus to the content field instead of sending.
		title.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertTrue(content.isFocused());
		// The title is checked before the content; each failed check shows its text in the
		// dialog's error view and sends nothing.
		write.findViewById(R.id.btn_notice_send).performClick();
		assertEquals(activity.getString(R.string.error_notice_title_required), dialogError());
		title.setText("Who knocks?");
		write.findViewById(R.id.btn_notice_send).performClick();
		assertEquals(activity.getString(R.string.error_notice_content_required), dialogError());
		content.setText("Every night at two.");
		write.findViewById(R.id.btn_notice_send).performClick();
		Wait.forRequests();

		// The new notice heads the list, and the server records the logged-in id as its writer.
		assertEquals("Who knocks?", row(0).getTitle());
		assertEquals("ghost", server.notices.get(0).usrnm);
		assertEquals("Every night at two.", server.notices.get(0).content);

		// With the request log cleared, opening the notice just written shows it from data the app
		// already holds, without an item request.
		server.requests.clear();
		read(0);
		assertFalse(server.requests.contains("board.example/notice/get_item"));
		assertEquals("Who knocks?", text(R.id.txt_title));
		assertEquals("Every night at two.", text(R.id.txt_content));
		// Delete shows because the notice's writer is the logged-in user.
		assertEquals(View.VISIBLE, visibility(R.id.btn_notice_delete));
	}

	@Test
	public void onlyTheWriterDeletesANotice() throws Exception {
		loggedInAsGhost();
		// The writer name is set to the one stored for the login, which is what the app compares
		// to show delete.
		server.addNotice("3", "Mine", "", "0", "ghost").usrnm = "Pale Ghost";
		server.addNotice("3", "Hers", "", "0", "witch");
		open();
		click(R.id.btn_userforum);

		// The list is newest first, so row 0 is the other writer's notice, which was added last.
		read(0);
		assertEquals("Hers", text(R.id.txt_title));
		assertEquals(View.GONE, visibility(R.id.btn_notice_delete));
		activity.onBackPressed();

		read(1);
		assertEquals(View.VISIBLE, visibility(R.id.btn_notice_delete));
		click(R.id.btn_notice_delete);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.forRequests();

		// After the confirmed delete, the app returns to the list and reloads it; only the other
		// notice is left there and on the server.
		assertEquals(View.VISIBLE, visibility(R.id.frm_list));
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("Hers", row(0).getTitle());
		assertEquals(1, server.notices.size());
	}

	@Test
	public void repliesAreWrittenDeletedAndReportedOnce() throws Exception {
		loggedInAsGhost();
		GameServer.Notice notice = server.addNotice("3", "Anyone there?", "", "0", "witch");
		GameServer.Reply hers = server.addReply(notice, "Only me.", "witch");
		open();
		click(R.id.btn_userforum);
		read(0);

		click(R.id.btn_write_reply);
		AlertDialog write = dialog();
		EditText content = (EditText) write.findViewById(R.id.edt_reply_content);
		write.findViewById(R.id.btn_reply_send).performClick();
		assertEquals(activity.getString(R.string.error_reply_content_required), dialogError());
		// Text with four line breaks is rejected with the line-feed error before anything is sent.
		content.setText("1\n2\n3\n4\n5");
		write.findViewById(R.id.btn_reply_send).performClick();
		assertEquals(activity.getString(R.string.error_reply_content_linefeed), dialogError());
		content.setText("And me.");
		write.findViewById(R.id.btn_reply_send).performClick();
		Wait.forRequests();

		// The new reply is newest, so it is item 0.
		assertEquals(2, activity.adtReply.getCount());
		assertEquals("And me.", ((ReplyListDTO) activity.adtReply.getItem(0)).getContent());
		assertEquals(2, notice.replies.size());
		// Only the writer's own reply shows delete and hides report; the other writer's row hides
		// delete.
		assertEquals(View.VISIBLE, replyRow(0).findViewById(R.id.btn_reply_delete).getVisibility());
		assertEquals(View.GONE, replyRow(0).findViewById(R.id.btn_reply_notify).getVisibility());
		assertEquals(View.GONE, replyRow(1).findViewById(R.id.btn_reply_delete).getVisibility());

		// Deleting the own reply leaves the other writer's reply at row 0 for the report steps.
		replyRow(0).findViewById(R.id.btn_reply_delete).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.forRequests();
		assertEquals(1, activity.adtReply.getCount());
		assertEquals(1, notice.replies.size());

		replyRow(0).findViewById(R.id.btn_reply_notify).performClick();
		AlertDialog report = dialog();
		// A report needs a reason; the reason given reaches the server attached to that reply.
		report.findViewById(R.id.btn_confirm).performClick();
		assertEquals(activity.getString(R.string.error_notify_reply_required), dialogError());
		((EditText) report.findViewById(R.id.edt_notify_reply)).setText("rude");
		report.findViewById(R.id.btn_confirm).performClick();
		Wait.forRequests();
		assertEquals(1, hers.reports.size());
		assertEquals("rude", hers.reports.get(0));

		// A second report on the same reply shows an already-reported message instead of the form,
		// and the server's count stays 1.
		replyRow(0).findViewById(R.id.btn_reply_notify).performClick();
		assertEquals(activity.getString(R.string.error_already_notify_reply), shadowOf(dialog()).getMessage().toString());
		assertEquals(1, hers.reports.size());
	}
}

/*
 * Shows a three-tab notice board (announcements, game tips, user forum), fetched from a server,
 * and lets a logged-in user open, write and delete notices, with replies handled by
 * ReplyBaseActivity through the overrides at the end. Every request runs on an HttpThread stored
 * in mHttp, and elseHandleMessage reads its mResult when the message with the matching what code
 * arrives. screen_type selects both the visible panel and the notice type sent to the server, so
 * changeLayout must run before httpNoticeList. arrNotice is the list shared with the adapter; it
 * is filled a page at a time from rsetNotice, and rows written locally are inserted into it.
 */
package com.valnelin.abschool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnelin.abschool.model.NoticeListDTO;
import com.valnelin.abschool.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeActivity extends ReplyBaseActivity {
	//VARIABLE ================================================
	private ListView lstNotice;
	private TextView txtTitle;
	private TextView txtContent;
	private WebView webContent;
	private TextView txtDate;
	private TextView txtOwner;
	
	private View frmListButtons;
	private Button btnBack;
	private Button btnAnnounce;
	private Button btnGametip;
	private Button btnUserforum;
	
	private View frmList;
	private Button btnWriteNotice;
	
	private View frmItem;
	private Button btnDelete;
	
	private View frmProg;
	private ProgressBar prgCircle;
	
	private NoticeListAdapter adtNotice;
	
	/**
	 * Current screen: one of the three list tabs or SCREEN_NOTICEITEM. list_type records which tab
	 * an opened item came from, so back and delete can return to it.
	 */
	private int screen_type = SCREEN_ANNOUNCE_LIST;
	private int list_type = SCREEN_ANNOUNCE_LIST;
	
	/**
	 * notice_view_index counts the server rows appended so far, which is also where the next page
	 * starts. notice_insert_index counts how many of them have type "1", and a newly written
	 * notice is inserted at that position.
	 */
	private int notice_view_index;
	private int notice_insert_index;
	/**
	 * Position in arrNotice of the opened item, which the delete response removes. notice_id is
	 * that item's id, sent by the delete and reply requests.
	 */
	private int notice_select_index;
	private String notice_id = "";
	
	/**
	 * Full record array from the last list response. arrNotice holds the rows built from it so
	 * far, plus any "see more" row and locally written rows.
	 */
	private JSONArray rsetNotice;
	private ArrayList<NoticeListDTO> arrNotice;
	
	/**
	 * Cleared while a request is running (see showActivityIndicatorView), so list taps are ignored
	 * until the response is handled.
	 */
	private boolean enable_item;
	public boolean isEnable_item() {
		return enable_item;
	}
	public void setEnable_item(boolean enable_item) {
		this.enable_item = enable_item;
	}
	//VARIABLE ================================================
	
	//INHERIT =================================================
	@Override
	protected boolean hasRecommend()
	{
		return false;
	}
	
	@Override
	protected int getReplyListHeaderResource()
	{
		return R.layout.notice_header;
	}
	//INHERIT =================================================
	
	//OVERWRITE ===============================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come before setControl, which looks up views in that layout.
		// changeLayout must set screen_type before httpNoticeList reads it to choose the notice
		// type.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		super.setAdControl(true);
		setControl();
		
		changeLayout(SCREEN_ANNOUNCE_LIST);
		httpNoticeList();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// From an opened item, back returns to the tab it came from without reloading; the list
		// and adapter are still in place.
		if( screen_type == SCREEN_NOTICEITEM )
		{
			changeLayout(list_type);
		}else
		{
			super.onBackPressed();
		}
	}
	//OVERWRITE ===============================================
	
	//EVENT CONTROL ===========================================
	View.OnClickListener mClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_back :
				onBackPressed();
			break;
			// Each tab button first switches screen_type and the panels, then requests that tab's
			// list for the new type.
			case R.id.btn_announce :
				changeLayout(SCREEN_ANNOUNCE_LIST);
				httpNoticeList();
			break;
			case R.id.btn_gametip :
				changeLayout(SCREEN_GAMETIP_LIST);
				httpNoticeList();
			break;
			case R.id.btn_userforum :
				changeLayout(SCREEN_USERFORUM_LIST);
				httpNoticeList();
			break;
			case R.id.btn_write_notice :
				doWriteNotice();
			break;
			case R.id.btn_notice_delete :
				doDeleteNotice();
			break;
			}
		}
	};
	
	AdapterView.OnItemClickListener mNoticeItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A "see more" row is removed and the next page is appended after it. For example,
			// with 45 records and a page size of 20, the second tap gives start = 20 and appends
			// rows 20 to 39 plus a new "see more" row.
			NoticeListDTO dto = arrNotice.get(position);
			if( dto.isSee_more() ) {
				try {
					arrNotice.remove(position);
					setNoticeListFromRset(notice_view_index);
				}catch(Exception e) {
					logPrintStackTrace(e);
				}
			}else if( isEnable_item() ) {
				// Server rows are fetched in full by id. Rows written in this session (from_server
				// false) already hold their content and are shown without a request.
				list_type = screen_type;
				notice_select_index = position;
				notice_id = dto.getNotice_id();
				if( dto.isFrom_server() ) {
					httpNoticeItem(notice_id);
				}else {
					setContentFromLocal(dto);
				}
			}
		}
	};
	
	/**
	 * The default branch covers the three list tabs. It re-enables input through
	 * showActivityIndicatorView(true), then disables the active tab's button so it reads as
	 * selected. The write button is shown on every tab except announcements.
	 */
	private void changeLayout(int s_index)
	{
		screen_type = s_index;
		switch(s_index)
		{
		case SCREEN_NOTICEITEM :
			frmList.setVisibility(View.GONE);
			frmItem.setVisibility(View.VISIBLE);
			frmListButtons.setVisibility(View.INVISIBLE);
			
		break;
		default :
			showActivityIndicatorView(true);
			frmList.setVisibility(View.VISIBLE);
			frmItem.setVisibility(View.GONE);
			frmListButtons.setVisibility(View.VISIBLE);
			
			btnAnnounce.setEnabled(true);
			btnGametip.setEnabled(true);
			btnUserforum.setEnabled(true);
			switch(s_index)
			{
			case SCREEN_ANNOUNCE_LIST :
				btnAnnounce.setEnabled(false);
				btnWriteNotice.setVisibility(View.GONE);
			break;
			case SCREEN_GAMETIP_LIST :
				btnGametip.setEnabled(false);
				btnWriteNotice.setVisibility(View.VISIBLE);
			break;
			case SCREEN_USERFORUM_LIST :
				btnUserforum.setEnabled(false);
				btnWriteNotice.setVisibility(View.VISIBLE);
			break;
			}
		}
	}
	
	/**
	 * Resets the item panel before new content is filled in. The reply list stays hidden until the
	 * caller repopulates it.
	 */
	private void clearScreen()
	{
		txtTitle.setText("");
		txtContent.setText("");
		webContent.clearView();
		txtDate.setText("");
		txtOwner.setText("");
		lstReply.setVisibility(View.GONE);
	}
	
	@Override
	protected void setControl()
	{
		super.setControl();
		
		// Sizes the ad container to the height that getAdViewHeight returns for the screen width.
		int ad_height = getAdViewHeight(Width);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layAD.getLayoutParams();
		params.height = ad_height;
		layAD.setLayoutParams(params);
		
		frmListButtons = findViewById(R.id.lay_list_buttons);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnAnnounce = (Button) findViewById(R.id.btn_announce);
		btnGametip = (Button) findViewById(R.id.btn_gametip);
		btnUserforum = (Button) findViewById(R.id.btn_userforum);
		
		frmList = findViewById(R.id.frm_list);
		lstNotice = (ListView) findViewById(R.id.notice_list);
		btnWriteNotice = (Button) findViewById(R.id.btn_write_notice);
		
		frmItem = findViewById(R.id.frm_item);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtContent = (TextView) findViewById(R.id.txt_content);
		webContent = (WebView) findViewById(R.id.web_content);
		txtDate = (TextView) findViewById(R.id.txt_date);
		txtOwner = (TextView) findViewById(R.id.txt_owner);
		btnDelete = (Button) findViewById(R.id.btn_notice_delete);
		
		frmProg = findViewById(R.id.frm_prog);
		prgCircle = (ProgressBar)findViewById(R.id.progcircle);
		
		btnBack.setOnClickListener(mClickButton);
		btnAnnounce.setOnClickListener(mClickButton);
		btnGametip.setOnClickListener(mClickButton);
		btnUserforum.setOnClickListener(mClickButton);
		btnWriteNotice.setOnClickListener(mClickButton);
		
		btnDelete.setOnClickListener(mClickButton);
		
		lstNotice.setOnItemClickListener(mNoticeItemClickListener);
		
		// Created here so it exists before the first list response, which fills it and wraps it in
		// a new adapter.
		arrNotice = new ArrayList<NoticeListDTO>();
		
		setButtonSize(R.id.btn_back);
		setButtonSize(R.id.btn_announce);
		setButtonSize(R.id.btn_gametip);
		setButtonSize(R.id.btn_userforum);
		
		setImageViewSize(R.id.img_forum_butt_divider_1);
		setImageViewSize(R.id.img_forum_butt_divider_2);
		
		setButtonSize(R.id.btn_write_notice);
		
		///////////////////////////////////////////////////////////
		linear = (LinearLayout) View.inflate(this, R.layout.dialog_notice, null);
		
		edtNoticeTitle = (EditText) linear.findViewById(R.id.edt_notice_title);
		edtNoticeContent = (EditText) linear.findViewById(R.id.edt_notice_content);
		btnNoticeSend = (Button) linear.findViewById(R.id.btn_notice_send);
		
		txtNoticeError = (TextView) linear.findViewById(R.id.txt_error);
		
		edtNoticeTitle.setOnEditorActionListener(mWriteNoticeEditorAction);
		edtNoticeContent.setOnEditorActionListener(mWriteNoticeEditorAction);
		
		btnNoticeSend.setOnClickListener(mNoticeSendClick);
		
		edtNoticeTitle.setHint(getString(R.string.hint_notice_title) + "                                                                      ");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(linear);
		builder.setIcon(null);
		builder.setCancelable(true);
		writeNoticeDialog = builder.create();
		
		///////////////////////////////////////////////////////////
		setEnable_item(true);
	}
	
	/**
	 * The parameter works as an "input enabled" flag: false is passed before each request and true
	 * when a list is shown. The progress frame follows its inverse. Item taps and buttons are
	 * enabled, and the write-notice and write-reply buttons shown, only when it is true. On the
	 * announcement tab the write-notice button is left alone.
	 */
	@Override
	protected void showActivityIndicatorView(boolean bShow)
	{
		frmProg.setVisibility(booleanToIntVisible(!bShow));
		if( screen_type != SCREEN_ANNOUNCE_LIST )
		{
			btnWriteNotice.setVisibility(booleanToIntVisible(bShow));
		}
		btnWriteReply.setVisibility(booleanToIntVisible(bShow));
		
		this.setEnable_item(bShow);
		this.setEnable_button(bShow);
	}
	
	private String getNotice_type()
	{
		return getNotice_type(screen_type);
	}
	
	/**
	 * Maps a list screen to the server's notice type "1", "2" or "3". Any other index, such as
	 * SCREEN_NOTICEITEM, yields an empty string.
	 */
	private String getNotice_type(int s_index)
	{
		String type = "";
		switch(s_index)
		{
		case SCREEN_ANNOUNCE_LIST :
			type = "1";
		break;
		case SCREEN_GAMETIP_LIST :
			type = "2";
		break;
		case SCREEN_USERFORUM_LIST :
			type = "3";
		break;
		}
		return type;
	}
	
	private void httpNoticeList()
	{
		// Disables input until WHAT_GET_NOTICE_LIST is handled.
		showActivityIndicatorView(false);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(NOTICE_TYPE, getNotice_type()));
		mHttp = new HttpThread("http://board.example/notice/get_list", parameters, WHAT_GET_NOTICE_LIST);
		mHttp.start();
	}
	
	private void httpNoticeItem(String notice_id)
	{
		showActivityIndicatorView(false);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(NOTICE_ID, notice_id));
		mHttp = new HttpThread("http://board.example/notice/get_item", parameters, WHAT_GET_NOTICE_ITEM);
		mHttp.start();
	}
	
	/**
	 * view_type chooses the renderer. An HTML string is loaded into the WebView with a null base
	 * URL, a URL is loaded directly, and anything else (including the empty string used for local
	 * rows) goes into the plain TextView. The unused view is hidden and cleared.
	 */
	private void setContentView(String view_type, String content) {
		if(VIEW_TYPE_HTML.equals(view_type) ) {
			txtContent.setText("");
			txtContent.setVisibility(View.GONE);
			webContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			webContent.setVisibility(View.VISIBLE);
		}else
		if(VIEW_TYPE_URL.equals(view_type) ) {
			txtContent.setText("");
			txtContent.setVisibility(View.GONE);
			webContent.loadUrl(content);
			webContent.setVisibility(View.VISIBLE);
		}else {
			txtContent.setText(content);
			txtContent.setVisibility(View.VISIBLE);
			webContent.clearView();
			webContent.setVisibility(View.GONE);
		}
	}
	
	private void setContentCommon()
	{
		changeLayout(SCREEN_NOTICEITEM);
		clearScreen();
		scrollToTop();
	}
	
	/**
	 * Fills the item panel from a get_item response. Type "1" notices get a prefix and a yellow
	 * title. The delete button appears only on non-type-"1" notices whose USRNM equals the current
	 * user name. The reply list is rebuilt from the record's REPLY array through the inherited
	 * setReplyListFromRset(0).
	 */
	private void setContentFromServer(JSONObject record) throws Exception {
		this.setContentCommon();
		
		String title = CommonUtil.getJsonString(record, TITLE);
		if( "1".equals(CommonUtil.getJsonString(record, NOTICE_TYPE)) ) {
			title = getString(R.string.notice_prefix) + " " + title;
			txtTitle.setTextColor(getResources().getColor(R.color.text_yellow));
		}else {
			txtTitle.setTextColor(getResources().getColor(R.color.text_white));
		}
		txtTitle.setText(title);
		
		setContentView(CommonUtil.getJsonString(record, VIEW_TYPE), CommonUtil.getJsonString(record, CONTENT));
		
		txtDate.setText(CommonUtil.getJsonString(record, REGTIME));
		
		String owner = CommonUtil.getJsonString(record, USRNM);
		txtOwner.setText(owner);
		
		if ("1".equals(CommonUtil.getJsonString(record, NOTICE_TYPE)))
		{
			btnDelete.setVisibility(View.GONE);
		} else
		{
			if (owner.equals(getUsrnm()))
			{
				btnDelete.setVisibility(View.VISIBLE);
			} else
			{
				btnDelete.setVisibility(View.GONE);
			}
		}
		
		arrReply.removeAll(arrReply);
		rsetReply = CommonUtil.getJsonArray(record, REPLY);
		this.setReplyListFromRset(0);
		adtReply.notifyDataSetChanged();
		lstReply.setVisibility(View.VISIBLE);
		
		// Scrolls up again after the replies are added, since the reply list was empty when
		// setContentCommon scrolled.
		scrollToTop();
	}
	
	/**
	 * Shows a row written in this session from the fields stored at write time. Ownership is
	 * checked by regid against the current cs_id rather than by name. No replies are loaded, so
	 * the reply list is empty and "see more" is hidden.
	 */
	private void setContentFromLocal(NoticeListDTO dto)
	{
		this.setContentCommon();
		
		txtTitle.setText(dto.getTitle());
		setContentView("", dto.getContent());
		txtDate.setText(dto.getRegtime());
		txtOwner.setText(dto.getUsrnm());
		
		if (dto.getRegid().equals(getCs_id()))
		{
			btnDelete.setVisibility(View.VISIBLE);
		} else
		{
			btnDelete.setVisibility(View.GONE);
		}
		
		arrReply.removeAll(arrReply);
		adtReply.notifyDataSetChanged();
		lstReply.setVisibility(View.VISIBLE);
		lstSeeMore.setVisibility(View.GONE);
		
		scrollToTop();
	}
	
	// Adds up to 20 records starting at start; a "see more" entry follows when more remain
	private void setNoticeListFromRset(int start) throws Exception {
		NoticeListDTO dto = null;
		int max = rsetNotice.length();
		boolean see_more = false;
		// Caps this page at PER_PAGE_NOTICE records past start. A "see more" row is added only
		// when records remain after the cap.
		if( max > (start + PER_PAGE_NOTICE) ) {
			max = (start + PER_PAGE_NOTICE);
			see_more = true;
		}
		
		// A start of zero means a fresh list, so both counters restart. Later pages keep adding to
		// them.
		if( start == 0 ) {
			notice_insert_index = 0;
			notice_view_index = 0;
		}
		
		for(int i=start;i<max;i++) {
			final JSONObject record = rsetNotice.getJSONObject(i);
			dto = new NoticeListDTO();
			dto.setNotice_id(CommonUtil.getJsonString(record, NOTICE_ID));
			dto.setTitle(CommonUtil.getJsonString(record, TITLE));
			dto.setNotice_type(CommonUtil.getJsonString(record, NOTICE_TYPE));
			dto.setUsrnm(CommonUtil.getJsonString(record, USRNM));
			dto.setRegid(CommonUtil.getJsonString(record, REGID));
			dto.setContent("");
			dto.setRegtime("");
			dto.setFrom_server(true);
			dto.setSee_more(false);
			arrNotice.add(dto);
			if( "1".equals(dto.getNotice_type()) ) {
				notice_insert_index++;
			}
			notice_view_index++;
		}
		
		if( see_more ) {
			dto = new NoticeListDTO();
			dto.setNotice_id("");
			dto.setTitle("");
			dto.setNotice_type("");
			dto.setUsrnm("");
			dto.setRegid("");
			dto.setContent("");
			dto.setRegtime("");
			dto.setFrom_server(false);
			dto.setSee_more(true);
			arrNotice.add(dto);
		}
		
		// For start 0 the caller creates a new adapter over arrNotice afterwards, so only later
		// pages need a change notification.
		if (start > 0) {
			adtNotice.notifyDataSetChanged();
		} 
	}
	//EVENT CONTROL ===========================================
	
	//HANDLER =================================================
	@Override
	protected void elseHandleMessage(Message msg)
	{
		// Dispatches on the what code of the finished HttpThread. In each case any parse or
		// handling exception is logged and reported as a network error.
		super.elseHandleMessage(msg);
		switch( msg.what ) {
		case WHAT_GET_NOTICE_LIST :
			try {
				// Clears in place rather than replacing the list, so arrNotice stays the same
				// object the adapter is given.
				arrNotice.removeAll(arrNotice);
				rsetNotice = CommonUtil.getJsonArray(new JSONObject(mHttp.mResult), RSET);
				setNoticeListFromRset(0);
				adtNotice = new NoticeListAdapter(this, R.layout.notice_item, getCs_id(), arrNotice);
				lstNotice.setAdapter(adtNotice);
			}catch(Exception e) {
				logPrintStackTrace(e);
				showErrorMessage(ERROR_NETWORK);
			}
		break;
		case WHAT_GET_NOTICE_ITEM :
			try {
				final JSONObject result = new JSONObject(mHttp.mResult);
				if( CommonUtil.getJSONBoolean(result, RESULT) ) {
					setContentFromServer(result);
				}else {
					showErrorMessage(getString(R.string.error_no_notice_item));
				}
			}catch(Exception e) {
				logPrintStackTrace(e);
				showErrorMessage(ERROR_NETWORK);
			}
		break;
		case WHAT_WRITE_NOTICE :
			try {
				final JSONObject result = new JSONObject(mHttp.mResult);
				if(CommonUtil.getJSONBoolean(result, RESULT) ) {
					// On success the written notice is added as a local row, type "0", whose
					// content is taken from the dialog fields. A later tap shows it through
					// setContentFromLocal. It goes after the loaded type "1" rows; with three
					// announcements loaded it is inserted at position 3.
					NoticeListDTO dto = new NoticeListDTO();
					dto.setNotice_id(CommonUtil.getJsonString(result, NOTICE_ID));
					dto.setTitle(edtNoticeTitle.getText().toString());
					dto.setNotice_type("0");
					dto.setUsrnm(getUsrnm());
					dto.setRegid(getCs_id());
					dto.setContent(edtNoticeContent.getText().toString());
					dto.setRegtime(CommonUtil.getJsonString(result, REGTIME));
					dto.setFrom_server(false);
					dto.setSee_more(false);
					arrNotice.add(notice_insert_index, dto);
					adtNotice.notifyDataSetChanged();
					
					showErrorMessage(getString(R.string.success_title_write_notice), getString(R.string.success_message_write_notice));
				}else {
					// On failure the dialog is reopened with the typed title and content kept, and
					// the server message is shown, or a default one when that message is empty.
					String message = getMessageFromJSON(result);
					if( message.length() < 1 ) {
						message = getString(R.string.error_fail_write_notice);
					}
					this.showWriteNotice(edtNoticeTitle.getText().toString(), edtNoticeContent.getText().toString(), message);
				}
			}catch(Exception e) {
				logPrintStackTrace(e);
				this.showWriteNotice(edtNoticeTitle.getText().toString(), edtNoticeContent.getText().toString(), ERROR_NETWORK);
			}
		break;
		case WHAT_DELETE_NOTICE :
			try {
				final JSONObject result = new JSONObject(mHttp.mResult);
				if( CommonUtil.getJSONBoolean(result, RESULT) ) {
					// Removes the row that was opened, located by notice_select_index, then
					// returns to its tab.
					arrNotice.remove(notice_select_index);
					adtNotice.notifyDataSetChanged();
					
					changeLayout(list_type);
					Toast.makeText(this, getString(R.string.success_delete_notice), Toast.LENGTH_LONG).show();
				}else {
					String message = getMessageFromJSON(result);
					if( message.length() < 1 ) {
						message = getString(R.string.error_fail_delete_notice);
					}
					showErrorMessage(message);
				}
			}catch(Exception e) {
				logPrintStackTrace(e);
				showErrorMessage(ERROR_NETWORK);
			}
		break;
		}
	}
	//HANDLER =================================================
	
	//HTTP ====================================================
	@Override
	protected void loginAfter()
	{
		super.loginAfter();
		// After login the reply adapter gets the new cs_id, so its per-user state is refreshed.
		// The dialog for the action that needed login is then reopened: a reply on the item
		// screen, a notice otherwise.
		adtReply.setCs_id(this.getCs_id());
		adtReply.notifyDataSetChanged();
		if( screen_type == SCREEN_NOTICEITEM )
		{
			showWriteReply("", "");
		}else
		{
			showWriteNotice("", "", "");
		}
	}
	
	private void doWriteNotice() {
		if( isLogin() ) {
			showWriteNotice("", "", "");
		}else {
			showLoginDialog();
		}
	}
	
	private EditText edtNoticeTitle;
	private EditText edtNoticeContent;
	private Button btnNoticeSend;
	private LinearLayout linear;
	private TextView txtNoticeError;
	private AlertDialog writeNoticeDialog;
	
	/**
	 * A null or empty message hides the error line. Otherwise the message is shown above the
	 * prefilled fields.
	 */
	private void showWriteNotice(String title, String content, String message) {
		edtNoticeTitle.setText(title);
		edtNoticeContent.setText(content);
		if( message == null || message.length() == 0 ) {
			txtNoticeError.setVisibility(View.GONE);
		}else {
			txtNoticeError.setVisibility(View.VISIBLE);
			txtNoticeError.setText(message);
		}
		writeNoticeDialog.show();
	}
	
	private TextView.OnEditorActionListener mWriteNoticeEditorAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
			boolean result = false;
			// Only the SEND action is consumed. On the title it moves focus to the content field,
			// and on the content it submits.
			if( actionId == EditorInfo.IME_ACTION_SEND) {
				switch(view.getId()) {
				case R.id.edt_notice_title :
					edtNoticeContent.requestFocus();
				break;
				case R.id.edt_notice_content :
					writeNoticeDialog.dismiss();
					writeNotice();
				break;
				default :
					mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				break;
				}
				result = true;
			}
			return result;
		}
	};
	
	View.OnClickListener mNoticeSendClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_notice_send :
				writeNotice();
			break;
			}
		}
	};
	
	/**
	 * Dismisses the dialog first. An empty title or empty content reopens it with the text kept
	 * and the matching error. Returns true only when the request was sent.
	 */
	private boolean writeNotice() {
		boolean result = false;
		writeNoticeDialog.dismiss();
		
		if( edtNoticeTitle.getText().length() < 1 ) {
			showWriteNotice(edtNoticeTitle.getText().toString(), edtNoticeContent.getText().toString(), getString(R.string.error_notice_title_required));
		}else
		if( edtNoticeContent.getText().length() < 1 ) {
			showWriteNotice(edtNoticeTitle.getText().toString(), edtNoticeContent.getText().toString(), getString(R.string.error_notice_content_required));
		}else {
			httpWriteNotice();
			result = true;
		}
		return result;
	}
	
	private void httpWriteNotice()
	{
		showActivityIndicatorView(false);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(CS_ID, getEncryptCs_id()));
		parameters.add(new BasicNameValuePair(USRNM, getEncryptUsrnm()));
		parameters.add(new BasicNameValuePair(FILENAME, getEncryptFilename()));
		// The notice type comes from the current tab, so a notice is posted to whichever list is
		// showing.
		parameters.add(new BasicNameValuePair(NOTICE_TYPE, getNotice_type()));
		parameters.add(new BasicNameValuePair(TITLE, encodeForUtf8(edtNoticeTitle.getText().toString())));
		parameters.add(new BasicNameValuePair(CONTENT, encodeForUtf8(edtNoticeContent.getText().toString())));
		mHttp = new HttpThread("http://board.example/notice/write_notice", parameters, WHAT_WRITE_NOTICE);
		mHttp.start();
	}
	
	private AlertDialog.Builder dlgDeleteNotice;
	
	private void doDeleteNotice()
	{
		try
		{
			// The builder is created once and reused. Each show() call builds and shows a new
			// dialog from it. Confirming sends the delete request for the current notice_id.
			if( dlgDeleteNotice == null )
			{
				dlgDeleteNotice = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_delete_notice))
				.setPositiveButton(getString(R.string.error_button), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						httpDeleteNotice();
					}
				}).setNegativeButton(getString(R.string.button_cancel), null);
			}
			dlgDeleteNotice.show();
		}catch(Exception e)
		{
			logPrintStackTrace(e);
		}
	}
	
	private void httpDeleteNotice()
	{
		showActivityIndicatorView(false);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(CS_ID, getEncryptCs_id()));
		parameters.add(new BasicNameValuePair(FILENAME, getEncryptFilename()));
		parameters.add(new BasicNameValuePair(NOTICE_ID, notice_id));
		mHttp = new HttpThread("http://board.example/notice/delete_notice", parameters, WHAT_DELETE_NOTICE);
		mHttp.start();
	}
	
	/**
	 * Every reply request for this screen is keyed by the open notice's id. notice_id is set when
	 * an item is tapped.
	 */
	@Override
	protected List<NameValuePair> getPostParamWriteReply()
	{
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(NOTICE_ID, notice_id));
		return parameters;
	}
	
	@Override
	protected String getUrlWriteReply()
	{
		return "/notice/write_reply";
	}
	
	@Override
	protected List<NameValuePair> getPostParamDeleteReply()
	{
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(NOTICE_ID, notice_id));
		return parameters;
	}
	
	@Override
	protected String getUrlDeleteReply()
	{
		return "/notice/delete_reply";
	}
	
	@Override
	protected List<NameValuePair> getPostParamNotifyReply()
	{
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(NOTICE_ID, notice_id));
		return parameters;
	}
	
	/**
	 * Including notice_id in the preference prefix keeps reply-notification flags separate for
	 * each notice.
	 */
	@Override
	protected String getNotifyReplySharedPreferencesPrefix()
	{
		return "is_notify_reply_2_" + notice_id + "_";
	}
	
	@Override
	protected String getPrimaryKey()
	{
		return notice_id;
	}
	
	@Override
	protected String getUrlDoRecommendReply()
	{
		return "/notice/do_recommend_reply";
	}
	//HTTP ====================================================
}

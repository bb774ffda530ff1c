/*
 * Provides an abstract activity base for screens that show a paged list of replies and let a user
 * write, delete, report and recommend them. Subclasses supply the header layout, request URLs,
 * base POST parameters and a preference prefix. setControl wires the list, its header and footer,
 * a one-row see-more list and the write button, and must run before any reply is loaded. Reply
 * records sit in the JSONArray rsetReply and are copied page by page into arrReply through the
 * indices ordering, then shown by ReplyListAdapter. Each action starts an HttpThread tagged with a
 * WHAT code, and elseHandleMessage parses mHttp.mResult for that code to update the list, dialogs
 * and stored preferences.
 */
package com.valnelin.abschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnelin.abschool.model.ReplyListDTO;
import com.valnelin.abschool.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReplyBaseActivity extends BaseAdmixerActivity {
	
	// MEMBER DIALOG
	private AlertDialog.Builder 	dlgDeleteReply;
	/**
	 * The write and report dialogs are built on their first show and then reused, so their edit
	 * fields and error views persist across shows.
	 */
	protected AlertDialog 			dlgWriteReply;
	protected AlertDialog 			dlgNotifyReply;

	// MEMBER VIEW
	protected EditText 				edtReplyContent;
	protected EditText				edtReplyNotify;
	protected TextView 				txtReplyError;
	protected TextView				txtNotifyError;
	protected Button 				btnReplySend;
	protected Button				btnWriteReply;
	
	protected LinearLayout 			linHeader;
	protected LinearLayout			linFooter;
	protected ListView				lstReply;
	protected ListView				lstSeeMore;	
	
	/**
	 * Maps display order to positions in rsetReply; it is rebuilt by setIndices whenever loading
	 * starts at 0 and is read for every later page.
	 */
	protected int[]					indices;
	
	/**
	 * Count of records copied from rsetReply into arrReply so far; the see-more tap passes it as
	 * the next start position.
	 */
	protected int 					reply_view_index;
	/**
	 * Row in arrReply picked by the last delete or notify tap; the delete and recommend responses
	 * act on this row when they arrive.
	 */
	protected int 					reply_select_index;
	/**
	 * Read by the reused delete dialog's confirm listener at click time, so doDeleteReply sets it
	 * just before each show.
	 */
	private String 					delete_reply_id;
	/**
	 * Reply targeted by a report; used for the already-reported preference check and sent with the
	 * report request.
	 */
	protected String				notify_reply_id;
	
	protected JSONArray 			rsetReply;
	protected ArrayList<ReplyListDTO> 		arrReply;
	protected ReplyListAdapter 		adtReply;
	
	protected ArrayList<String>		arrSeeMore;
	protected SeeMoreListAdapter  	adtSeeMore;
	
	/**
	 * Gates the per-row delete and notify buttons; setControl sets it to true.
	 */
	private boolean enable_button;

	public boolean isEnable_button() {
		return enable_button;
	}
	public void setEnable_button(boolean enable_button) {
		this.enable_button = enable_button;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	protected void setControl() {
		super.setControl();
		
		// Reply List
		lstReply = (ListView)findViewById(R.id.reply_list);
		
		// Header comes from the subclass layout and the footer from a shared one; both are added
		// before setAdapter, which older Android list views require.
		LayoutInflater inflater = (LayoutInflater) getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
		linHeader = (LinearLayout)inflater.inflate(getReplyListHeaderResource(), null);
		lstReply.addHeaderView(linHeader);
		
		linFooter = (LinearLayout)inflater.inflate(R.layout.reply_footer, null);
		lstReply.addFooterView(linFooter);
		
		lstSeeMore = (ListView)findViewById(R.id.reply_see_more);		
		
		// Write reply
		btnWriteReply = (Button)findViewById(R.id.btn_write_reply);
		btnWriteReply.setOnClickListener(mReplyButtonClick);
		
		// See more list adapter
		arrSeeMore = new ArrayList<String>();
		// The see-more list holds this single title row, and a tap on it loads the next page.
		arrSeeMore.add(getString(R.string.title_reply_see_more_list));
		adtSeeMore = new SeeMoreListAdapter(ReplyBaseActivity.this, R.layout.see_more_item, arrSeeMore);
		lstSeeMore.setAdapter(adtSeeMore);
		
		lstSeeMore.setOnItemClickListener(mSeeMoreItemClickListener);
		
		// Reply list adapter
		arrReply = new ArrayList<ReplyListDTO>();
		// mReplyButtonClick is handed to the adapter so row buttons come back to this activity,
		// which reads each row button's tag as an index into arrReply.
		adtReply = new ReplyListAdapter(ReplyBaseActivity.this, R.layout.reply_item, getCs_id(), arrReply, mReplyButtonClick, hasRecommend());
		lstReply.setAdapter(adtReply);
		lstReply.setDividerHeight(2);
		
		setEnable_button(true);
		
		// Both start hidden; setReplyListFromRset shows the see-more row only when records remain
		// beyond the loaded page.
		lstSeeMore.setVisibility(View.GONE);
		btnWriteReply.setVisibility(View.GONE);
		
		setButtonSize(R.id.btn_write_reply);
		
	}
	
	protected abstract int  getReplyListHeaderResource();
	
	protected abstract String getNotifyReplySharedPreferencesPrefix();
	
	protected abstract boolean hasRecommend();
	
	protected abstract String getPrimaryKey();
		
	protected abstract String getUrlWriteReply();
	
	protected abstract String getUrlDeleteReply();
	
	protected abstract String getUrlDoRecommendReply();
	
	protected abstract List<NameValuePair> getPostParamWriteReply();
	
	protected abstract List<NameValuePair> getPostParamDeleteReply();
	
	protected abstract List<NameValuePair> getPostParamNotifyReply();
	
	private int getRecommend(int index) throws Exception {
       	// A position past the array or a record that is not an object makes getJSONObject throw,
       	// and the exception propagates to the caller.
       	JSONObject record = rsetReply.getJSONObject(index);

       	return CommonUtil.toInt(CommonUtil.getJsonString(record, RECOMMEND));
	}
	
	// Moves the number_of_top most recommended replies to the front, keeping the rest in original order
	private void setIndices(int number_of_top) throws Exception {
		
		// Starts as the identity mapping, so with number_of_top of 0 or less the records keep
		// server order.
		indices = new int[rsetReply.length()];
		
		int max_recommend, recommend;
		int i,j;
		int temp;
		
		for(i=0; i<rsetReply.length(); i++)
			indices[i] = i;
		
		if(number_of_top > 0) {
			
			// Clamped so asking for more top entries than there are records stays in range.
			int max = Math.min(number_of_top, indices.length);
			
			// Each pass places the highest remaining recommend count at position i; with strict
			// greater-than, the first of equal counts found wins. Example: counts [2,5,1,4] with
			// number_of_top 2 give [1,0,2,3] after i=0 and [1,3,2,0] after i=1.
			for(i=0; i<max; i++) {
				max_recommend = getRecommend(indices[i]);
				
				for(j=i;j<indices.length;j++) {
					recommend = getRecommend(indices[j]);
					
					if(recommend > max_recommend) {
						max_recommend = recommend;
						temp =  indices[i];
						indices[i] = indices[j];
						indices[j] = temp;
					}
				}
			}
			
			// The swaps above scramble the tail, so this sorts positions from max onward back into
			// ascending record order; the example ends as [1,3,0,2].
			for(i=max; i<indices.length; i++) {
				
				for(j=i;j<indices.length;j++) {
					if(indices[j] < indices[i]) {
						temp =  indices[i];
						indices[i] = indices[j];
						indices[j] = temp;
					}
				}
			}
			
		}
		
	}
	
	private ReplyListDTO getDtoFromJSON(int index) throws Exception {
       	JSONObject record = rsetReply.getJSONObject(index);

       	ReplyListDTO dto = new ReplyListDTO();
       	dto.setContent(CommonUtil.getJsonString(record, CONTENT));
       	dto.setUsrnm(CommonUtil.getJsonString(record, USRNM));
       	dto.setRegid(CommonUtil.getJsonString(record,REGID));
       	dto.setRegtime(CommonUtil.getJsonString(record, REGTIME));
       	dto.setReply_id(CommonUtil.getJsonString(record, REPLY_ID));
       	dto.setReply_type(CommonUtil.getJsonString(record, REPLY_TYPE));

       	// Without recommend support both counts are zeroed; recommend_real keeps the loaded value,
       	// while only recommend_show is raised after a successful recommend.
       	if(hasRecommend()) {
           	dto.setRecommend_real(CommonUtil.toInt(CommonUtil.getJsonString(record, RECOMMEND)));
           	dto.setRecommend_show(CommonUtil.toInt(CommonUtil.getJsonString(record, RECOMMEND)));
       	}
       	else {
           	dto.setRecommend_real(0);
           	dto.setRecommend_show(0);
       	}

       	dto.setSee_more(false);

       	return dto;
	}
	
	protected void setReplyListFromRset(int start) throws Exception {
		
		// Loads a page with no top-recommended reordering.
		setReplyListFromRset(start, 0);
		
	}
	
	protected void setReplyListFromRset(int start, int top_index) throws Exception {
		
		int max = rsetReply.length(), i;
		boolean see_more = false;
		
		// Caps the page at PER_PAGE_REPLY records after start and flags that more remain; if the
		// page size were 10 with 25 records, start 20 would load 5 and hide see-more.
		if(max > start+PER_PAGE_REPLY) {
			max = start+PER_PAGE_REPLY;
			see_more = true;
		}
		
		// Only the first page rebuilds the ordering and resets the loaded count; later pages rely
		// on indices from that call, so a start of 0 must come before any other start.
		if(start==0) {
			setIndices(top_index);
			
			reply_view_index = 0;
		}
		
		// Records are appended to arrReply, which is not cleared here.
		for(i=start; i<max; i++) {
			arrReply.add(getDtoFromJSON(indices[i]));
			
			reply_view_index ++;
		}

		if(see_more)
			lstSeeMore.setVisibility(View.VISIBLE);
		else
			lstSeeMore.setVisibility(View.GONE);
		
		// The adapter is notified only for later pages; for start 0 any refresh is left to the
		// caller.
		if(start > 0) {
			adtReply.notifyDataSetChanged();
		}
	}
	
	/**
	 * Reply-action responses are handled here after the base handling; each branch parses the
	 * response text left in mHttp.mResult by the finished thread.
	 */
	protected void elseHandleMessage(android.os.Message msg) {
		super.elseHandleMessage(msg);

		JSONObject record;
		ReplyListDTO dto;
		String message;
		int recommend;
		
		switch(msg.what) {
		case WHAT_WRITE_REPLY:
			try {
				record = new JSONObject(mHttp.mResult);
				if(CommonUtil.getJSONBoolean(record, RESULT)) {
					
					// The new reply is built from the editor text and local user data, with only
					// the time and id taken from the response, and is inserted at the top rather
					// than refetched; recommend counts are not set here.
					dto = new ReplyListDTO();
					
					dto.setContent(edtReplyContent.getText().toString());
					dto.setUsrnm(getUsrnm());
					dto.setRegid(getCs_id());
					dto.setRegtime(CommonUtil.getJsonString(record, REGTIME));
					dto.setReply_id(CommonUtil.getJsonString(record, REPLY_ID));
					dto.setReply_type("0");
					dto.setSee_more(false);
			       	
					arrReply.add(0, dto);
					adtReply.notifyDataSetChanged();
					
					showErrorMessage(getString(R.string.success_title_write_reply), getString(R.string.success_message_write_reply));
					
				}
				else {
					
					// On a refused write the dialog reopens with the typed text and the server
					// message, or a fallback when that message is empty.
					message = getMessageFromJSON(record);
					
					if(message.length()<1)
						message = getString(R.string.error_fail_write_reply);
					
					showWriteReply(edtReplyContent.getText().toString(), message);
					
				}
				
			}
			catch(Exception e) {
				logPrintStackTrace(e);
				// Unparseable responses also reopen the dialog while keeping the typed text.
				showWriteReply(edtReplyContent.getText().toString(), ERROR_NETWORK);
			}
			
			break;
		case WHAT_DELETE_REPLY:
			try {
				record = new JSONObject(mHttp.mResult);
				if(CommonUtil.getJSONBoolean(record, RESULT)) {

					// Removes by the row remembered at tap time, not by reply id, so the row at
					// that index must still be the one that was deleted.
					arrReply.remove(reply_select_index);
					adtReply.notifyDataSetChanged();
					Toast.makeText(this, getString(R.string.success_delete_reply), Toast.LENGTH_LONG).show();
					
				}
				else {
					message = getMessageFromJSON(record);
					
					if(message.length()<1)
						message = getString(R.string.error_fail_delete_reply);
					
					showErrorMessage(message);
					
				}
				
			}
			catch(Exception e) {
				logPrintStackTrace(e);
				showErrorMessage(ERROR_NETWORK);
			}
			
			break;
			
		case WHAT_NOTIFY_REPLY:
			try {
				record = new JSONObject(mHttp.mResult);
				if(CommonUtil.getJSONBoolean(record, RESULT)) {

					// Stores a flag under the prefix plus the reply id so doNotifyReply refuses a
					// second report of this reply.
					setSharedPreferences(mConfig, 
						getNotifyReplySharedPreferencesPrefix()+CommonUtil.getJsonString(record, REPLY_ID), 
						true);
	
					showErrorMessage(getString(R.string.success_title_notify_reply), getString(R.string.success_message_notify_reply));
					
				}
				else {
					message = getMessageFromJSON(record);
					
					if(message.length()<1)
						message = getString(R.string.error_fail_notify_reply);
					
					showNotifyReply(edtReplyNotify.getText().toString(), message);
					
				}
				
			}
			catch(Exception e) {
				logPrintStackTrace(e);
				showNotifyReply(edtReplyNotify.getText().toString(), ERROR_NETWORK);
			}
			
			break;
			
		case WHAT_DO_RECOMMEND_REPLY:

			try {
				record = new JSONObject(mHttp.mResult);
				if(CommonUtil.getJSONBoolean(record, RESULT)) {
					
					if(arrReply != null && arrReply.size() > reply_select_index) {
						dto = arrReply.get(reply_select_index);
						
						// Only the shown count is raised; recommend_real stays as loaded.
						recommend = dto.getRecommend_show() + 1;
						dto.setRecommend_show(recommend);
						
						adtReply.notifyDataSetChanged();
						Toast.makeText(this, getString(R.string.success_recommend), Toast.LENGTH_SHORT).show();

						// Device id values from the response are stored only on success.
						setDevice_id(CommonUtil.getJsonString(record, ID_TYPE), CommonUtil.getJsonString(record, DEVICE_ID));
					}
					
				}
				else {

					message = getMessageFromJSON(record);
					
					if(message.length()<1)
						message = getString(R.string.error_fail_recommend);
					
					showErrorMessage(message);
					
				}
				
				// Checked whether or not the request succeeded, so a refusal that reports the
				// reply as already recommended is also remembered.
				if(CommonUtil.getJSONBoolean(record, RECOMMENDED)) {
					setSharedPreferences(mConfig, 
							getIsRecommendedReplyKey(CommonUtil.getJsonString(record, REPLY_ID)), true);
				}
				
			}
			catch(Exception e) {
				logPrintStackTrace(e);
				showErrorMessage(ERROR_NETWORK);
			}
			
			break;
				
		}
		
	}
	
	private void doWriteReply() {
		
		// Users who are not logged in get the login dialog instead of the editor.
		if(isLogin())
			showWriteReply("", "");
		else {
			showLoginDialog();
		}
		
	}
	
	protected void showWriteReply(String content, String  message) {
		AlertDialog.Builder builder;
		LinearLayout linear;
		
		// The dialog and its views are built only on the first call; edtReplyContent stays null
		// until then, and the write response handler reads it.
		if(dlgWriteReply == null) {
			linear = (LinearLayout)View.inflate(this, R.layout.dialog_reply, null);
			edtReplyContent = (EditText)linear.findViewById(R.id.edt_reply_content);
			txtReplyError = (TextView)linear.findViewById(R.id.txt_error);
			btnReplySend = (Button)linear.findViewById(R.id.btn_reply_send);
					
			edtReplyContent.setOnEditorActionListener(mWriteReplyEditorAction);
			btnReplySend.setOnClickListener(mReplyButtonClick);
			
			builder = new AlertDialog.Builder(ReplyBaseActivity.this);
			
			builder.setView(linear);
			builder.setIcon(null);
			builder.setCancelable(true);
			
			dlgWriteReply = builder.create();
		}
		
		// Refilled on every show so an error reopen keeps the user's text; an empty or null
		// message hides the error line.
		edtReplyContent.setText(content);
		
		if(message == null || message.length() == 0)
			txtReplyError.setVisibility(View.GONE);
		else {
			txtReplyError.setVisibility(View.VISIBLE);
			txtReplyError.setText(message);
		}
		
		dlgWriteReply.show();
	}
	
	private void dlgWriteReplyDismiss() {
		try {
			// The keyboard is hidden before dismissing; any failure, such as the dialog not yet
			// being built, is only logged.
			mImm.hideSoftInputFromWindow(edtReplyContent.getWindowToken(), 0);
			dlgWriteReply.dismiss();
		}
		catch(Exception e) {
			logPrintStackTrace(e);
		}
	}
	
	private TextView.OnEditorActionListener mWriteReplyEditorAction = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Only the send action is handled; other actions return false and are left to the
			// system.
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				switch(v.getId()) {
				case R.id.edt_reply_content:
					if(writeReply()) {
						dlgWriteReplyDismiss();
					}
					break;
				default:
					mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				handled = true;
			}
			return handled;
		}
	};
	
	private boolean writeReply() {
		
		boolean result = false;
		
		// The dialog is dismissed first and reshown with an error when validation fails, so the
		// return value says only whether the request was sent.
		dlgWriteReply.dismiss();
		
		if(edtReplyContent.getText().length()<1) {
			showWriteReply(edtReplyContent.getText().toString(), getString(R.string.error_reply_content_required));
		}
		else if((edtReplyContent.getText().toString()+"n").split("\n").length > 4) {
			showWriteReply(edtReplyContent.getText().toString(), getString(R.string.error_reply_content_linefeed));
		}
		else {
			httpWriteReply();
			result = true;
		}
		return result;
	}
	
	private void httpWriteReply() {
		showActivityIndicatorView(false);
		
		// The subclass base parameters get the encrypted user fields and UTF-8 encoded content
		// appended, so the returned list must be modifiable.
		List<NameValuePair> postParam = getPostParamWriteReply();
		
		postParam.add(new BasicNameValuePair(CS_ID, getEncryptCs_id()));
		postParam.add(new BasicNameValuePair(USRNM, getEncryptUsrnm()));
		postParam.add(new BasicNameValuePair(FILENAME, getEncryptFilename()));
		postParam.add(new BasicNameValuePair(CONTENT, encodeForUtf8(edtReplyContent.getText().toString())));
		
		// The WHAT_WRITE_REPLY code routes the response to elseHandleMessage, which reads it from
		// this mHttp.
		mHttp = new HttpThread(
			"http://reply.example"+getUrlWriteReply(), 
			postParam, 
			WHAT_WRITE_REPLY);
		mHttp.start();
		
	}
	
	private void doDeleteReply(String reply_id) {
		try {
			
			// The builder is made once; show creates a new dialog from it on each call, and the
			// confirm listener reads delete_reply_id when clicked.
			if (dlgDeleteReply == null) {		
				dlgDeleteReply = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.title_delete_reply))
					.setPositiveButton(getString(R.string.error_button),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									httpDeleteReply(delete_reply_id);
								}
					}).setNegativeButton(getString(R.string.button_cancel), null);
			}
			delete_reply_id  = reply_id;
			dlgDeleteReply.show();

		}
		catch(Exception e) {
			logPrintStackTrace(e);
		}
		
	}
	
	private void httpDeleteReply(String reply_id) {
		showActivityIndicatorView(false);
		
		// As with writing, the subclass list is appended to and must be modifiable.
		List<NameValuePair> postParam = getPostParamDeleteReply();
		
		postParam.add(new BasicNameValuePair(CS_ID, getEncryptCs_id()));
		postParam.add(new BasicNameValuePair(FILENAME,  getEncryptFilename()));
		postParam.add(new BasicNameValuePair(REPLY_ID, reply_id));
		
		mHttp = new HttpThread(
				"http://reply.example"+getUrlDeleteReply(), 
			postParam, 
			WHAT_DELETE_REPLY);
		mHttp.start();
		
	}

	private void doNotifyReply() {
		
		// The flag is written by a successful notify response, so each reply can be reported only
		// once while that preference is kept.
		boolean notified = mConfig.getBoolean(getNotifyReplySharedPreferencesPrefix()+notify_reply_id, false);
		
		if(notified)
			showErrorMessage(getString(R.string.error_already_notify_reply));
		else
			showNotifyReply("", "");
		
	}
	
	protected void showNotifyReply(String content, String  message) {
		AlertDialog.Builder builder;
		LinearLayout linear;
		Button btnConfirm, btnCancel;
		
		// Built once like the write dialog, but with its own confirm and cancel buttons instead of
		// the shared click listener.
		if(dlgNotifyReply == null) {
			linear = (LinearLayout)View.inflate(this, R.layout.dialog_notify_reply, null);
			edtReplyNotify = (EditText)linear.findViewById(R.id.edt_notify_reply);
			txtNotifyError = (TextView)linear.findViewById(R.id.txt_error);
			
			btnConfirm = (Button)linear.findViewById(R.id.btn_confirm);
			btnCancel = (Button)linear.findViewById(R.id.btn_cancel);
					
			edtReplyNotify.setOnEditorActionListener(mNotifyReplyEditorAction);
			edtReplyNotify.setHint(getString(R.string.hint_notify_reply)+"                                                                      ");
			
			builder = new AlertDialog.Builder(ReplyBaseActivity.this);
			
			builder.setView(linear);
			builder.setTitle(R.string.title_notify_reply);
			builder.setIcon(null);
			builder.setCancelable(true);
			
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Dismisses only when notifyReply sent the request; otherwise notifyReply has
					// already reopened the dialog with an error.
					if(notifyReply())
						dlgNotifyReplyDismiss();
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlgNotifyReplyDismiss();
				}
			});
			
			dlgNotifyReply = builder.create();
		}
		
		edtReplyNotify.setText(content);
		
		if(message == null || message.length() == 0)
			txtNotifyError.setVisibility(View.GONE);
		else {
			txtNotifyError.setVisibility(View.VISIBLE);
			txtNotifyError.setText(message);
		}
		
		dlgNotifyReply.show();
	}
	
	private void dlgNotifyReplyDismiss() {
		try {
			mImm.hideSoftInputFromWindow(edtReplyNotify.getWindowToken(), 0);
			dlgNotifyReply.dismiss();
		}
		catch(Exception e) {
			logPrintStackTrace(e);
		}
	}
	
	private TextView.OnEditorActionListener mNotifyReplyEditorAction = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				switch(v.getId()) {
				case R.id.edt_notify_reply:
					// Unlike the confirm button, the send key dismisses before validating; empty
					// text makes notifyReply reopen the dialog.
					dlgNotifyReplyDismiss();
					notifyReply();
					break;
				default:
					mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
				}
				handled = true;
			}
			return handled;
		}
	};
	
	private boolean notifyReply() {
		
		// Starts true and turns false only for empty text, after the dialog has been reopened with
		// the error.
		boolean result = true;
		
		dlgNotifyReply.dismiss();
		
		if(edtReplyNotify.getText().length()<1) {
			showNotifyReply(edtReplyNotify.getText().toString(), getString(R.string.error_notify_reply_required));
			result = false;
		}
		else {
			httpNotifyReply();
		}
		return result;
	}
	
	private void httpNotifyReply() {
		showActivityIndicatorView(false);
		
		List<NameValuePair> postParam = getPostParamNotifyReply();
		
		postParam.add(new BasicNameValuePair(CS_ID, getEncryptCs_id()));
		postParam.add(new BasicNameValuePair(REPLY_ID, notify_reply_id));
		postParam.add(new BasicNameValuePair(CONTENT, encodeForUtf8(edtReplyNotify.getText().toString())));
		
		// Uses a fixed path rather than a subclass URL; notify_reply_id was set by the row tap.
		mHttp = new HttpThread(
				"http://reply.example/notice/notify_reply", 
				postParam, 
				WHAT_NOTIFY_REPLY);
		mHttp.start();
		
	}

	protected void scrollToTop() {
		// Both calls are made: scrollTo resets the view's scroll offset and setSelectionFromTop
		// moves the list to its first row.
		lstReply.scrollTo(0, 0);
		lstReply.setSelectionFromTop(0,0);
	}
	
	/**
	 * Shared by the write button, the dialog's send button and the row buttons in the adapter,
	 * told apart by view id.
	 */
	protected View.OnClickListener mReplyButtonClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_reply_send:
				if(writeReply()) {
					dlgWriteReplyDismiss();
				}
				break;
			case R.id.btn_write_reply:
				doWriteReply();
				break;
			case R.id.btn_reply_delete:
				if(isEnable_button()) {
					// The row index comes from the button tag and is kept for the response
					// handler; an index past the end of arrReply is ignored.
					reply_select_index = Integer.parseInt(v.getTag().toString());
					if(arrReply != null && arrReply.size() > reply_select_index) {
						ReplyListDTO dto = arrReply.get(reply_select_index);
						
						doDeleteReply(dto.getReply_id());
					}
				}
				break;
			case R.id.btn_reply_notify:
				if(isEnable_button()) {
					reply_select_index = Integer.parseInt(v.getTag().toString());
					if(arrReply != null && arrReply.size() > reply_select_index) {
						ReplyListDTO dto = arrReply.get(reply_select_index);
						
						notify_reply_id = dto.getReply_id();
						doNotifyReply();
					}
				}
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener mSeeMoreItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// Loads the next page starting after the records already shown; errors are logged
				// and the list is left as it is.
				setReplyListFromRset(reply_view_index);
			}
			catch(Exception e) {
				logPrintStackTrace(e);
			}
		}
	};
	
	private String getIsRecommendedReplyKey(String reply_id) {
		// Primary key 12 and reply 34 give IS_RECOMMENDED followed by 12_34, so flags are kept per
		// item and reply.
		return IS_RECOMMENDED+getPrimaryKey()+"_"+reply_id;
	}
	
	private void doRecommendReply(String reply_id) {

		// Returns without any message when either id is missing.
		if(getPrimaryKey() == null || getPrimaryKey().length()<=0)
			return;
		
		if(reply_id == null || reply_id.length() <= 0)
			return;

		// A stored flag blocks a repeat request; the recommend response handler writes it.
		boolean recommended = mConfig.getBoolean(getIsRecommendedReplyKey(reply_id), false);
		
		if(recommended) {
			showErrorMessage(getString(R.string.error_already_recommended));
		}
		else {
			httpDoRecommendReply(reply_id);
		}

	}
	
	private void httpDoRecommendReply(String reply_id) {
		showActivityIndicatorView(false);
		
		// Unlike the other requests, parameters are built here from the item key and reply id
		// alone, with no subclass list or user fields.
		List<NameValuePair> postParam = new ArrayList<NameValuePair>();
		
		postParam.add(new BasicNameValuePair(STORY_ID, getPrimaryKey()));
		postParam.add(new BasicNameValuePair(REPLY_ID, reply_id));
		
		mHttp = new HttpThread(
				"http://reply.example"+getUrlDoRecommendReply(), 
				postParam, 
				WHAT_DO_RECOMMEND_REPLY);
		mHttp.start();
		
	}

}

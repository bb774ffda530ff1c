/*
 * Sign-up screen that checks the email, id and password are filled and the terms accepted, then
 * posts the encrypted fields to the member server and logs the user in from the reply. join()
 * validates the inputs and calls httpJoin(). httpJoin() swaps the form for the progress frame,
 * encrypts each field with MCrypt into hex and starts an HttpThread with WHAT_JOIN.
 * elseHandleMessage reads mHttp.mResult. On result true it decrypts cs_id and filename, stores
 * them with the login flag and join type in mConfig, and closes the screen; otherwise it shows the
 * server's message or a default error.
 */
package com.valnelin.abschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valnelin.abschool.util.MCrypt;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 회원 가입 화면 클래스
 */
public class JoinActivity extends BaseActivity {
	private View frmJoin;
	private View frmProg;
	
	private EditText edtEmail;
	private EditText edtID;
	private EditText edtPW;
	private Button btnTerms;
	private CheckBox chkAgree;
	private Button btnCancel;
	private Button btnJoin;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.join);
		setControl();
		
		// Passing true shows the form and hides the progress frame, as the override below defines.
		showActivityIndicatorView(true);
	}
	
	/*
	 * @see com.valnelin.abschool.BaseActivity#setControl()
	 */
	@Override
	protected void setControl() {
		super.setControl();
		
		frmJoin = findViewById(R.id.frm_join);
		frmProg = findViewById(R.id.frm_prog);
		
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtID = (EditText) findViewById(R.id.edt_id);
		edtPW = (EditText) findViewById(R.id.edt_pw);
		btnTerms = (Button) findViewById(R.id.btn_terms);
		chkAgree = (CheckBox) findViewById(R.id.chk_agree);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnJoin = (Button) findViewById(R.id.btn_join);
		
		btnTerms.setOnClickListener(mClickButton);
		btnCancel.setOnClickListener(mClickButton);
		btnJoin.setOnClickListener(mClickButton);
		
		setButtonSize(R.id.btn_terms);
		setButtonSize(R.id.btn_cancel);
		setButtonSize(R.id.btn_join);
		
		setImageViewSize(R.id.img_sign_up_text);
	}
	
	/*
	 * @see com.valnelin.abschool.BaseActivity#showActivityIndicatorView(boolean)
	 */
	@Override
	protected void showActivityIndicatorView(boolean bShow) {
		// true shows frmJoin and hides frmProg, and false does the reverse, so httpJoin passes
		// false while the request runs.
		frmProg.setVisibility(booleanToIntVisible(!bShow));
		frmJoin.setVisibility(booleanToIntVisible(bShow));
	}
	
	/*
	 * 클릭버튼 이벤트
	 */
	View.OnClickListener mClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_join:
				// 회원가입
				join();
				break;
			case R.id.btn_cancel:
				// 화면을 닫는다.
				finish();
				break;
			case R.id.btn_terms:
				// 약관보기 액티비티 시작
				Intent intent = new Intent(JoinActivity.this, TermsActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	
	/**
	 * 회원 가입을 수행한다.
	 * @return 입력값이 모두 유효해 전송을 시작했으면 true
	 */
	private boolean join() {
		boolean result = false;
		
		// Checks stop at the first failure, in order: empty email, id, password, then the
		// unchecked agreement. Focus moves to the empty field; for example, a filled email and
		// empty id focuses the id field and sends nothing.
		if (edtEmail.getText().length() < 1) {
			edtEmail.requestFocus();
			showErrorMessage(getString(R.string.error_email_required));
		} else if (edtID.getText().length() < 1) {
			edtID.requestFocus();
			showErrorMessage(getString(R.string.error_id_required));
		} else if (edtPW.getText().length() < 1) {
			edtPW.requestFocus();
			showErrorMessage(getString(R.string.error_pw_required));
		} else if (!chkAgree.isChecked()) {
			showErrorMessage(getString(R.string.error_agree_required));
		} else {
			httpJoin();
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 회원가입을 위해 HTTP전송
	 */
	private void httpJoin() {
		showActivityIndicatorView(false);
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		String email = encodeForUtf8(edtEmail.getText().toString());
		String id = encodeForUtf8(edtID.getText().toString());
		String pw = edtPW.getText().toString();
		
		try {
			MCrypt mcrypt = new MCrypt();
			// Each field is UTF-8 encoded with encodeForUtf8, encrypted with one MCrypt instance
			// and hex-encoded. Any failure restores the form, shows the join error and sends
			// nothing.
			email = MCrypt.bytesToHex(mcrypt.encrypt(encodeForUtf8(edtEmail.getText().toString())));
			id = MCrypt.bytesToHex(mcrypt.encrypt(encodeForUtf8(edtID.getText().toString())));
			pw = MCrypt.bytesToHex(mcrypt.encrypt(encodeForUtf8(edtPW.getText().toString())));
		} catch (Exception e) {
			logPrintStackTrace(e);
			showActivityIndicatorView(true);
			showErrorMessage(getString(R.string.error_fail_join));
			return;
		}
		
		postParams.add(new BasicNameValuePair(EMAIL, email));
		postParams.add(new BasicNameValuePair(CS_ID, id));
		postParams.add(new BasicNameValuePair(CS_PW, pw));
		
		// The reply arrives in elseHandleMessage as WHAT_JOIN.
		mHttp = new HttpThread("http://member.sample.example/member/join", postParams, WHAT_JOIN);
		mHttp.start();
	}
	
	/*
	 * 스레드의 Handler (elseHandleMessage)
	 * @see com.valnelin.abschool.BaseActivity#elseHandleMessage(android.os.Message)
	 */
	@Override
	protected void elseHandleMessage(Message msg) {
		// The superclass handles the message first; only WHAT_JOIN is processed here.
		super.elseHandleMessage(msg);
		
		switch (msg.what) {
		case WHAT_JOIN:
			try {
				JSONObject record = new JSONObject(mHttp.mResult);
				if (record.getBoolean(RESULT)) {
					MCrypt mcrypt = new MCrypt();
					
					// cs_id is decrypted, read as UTF-8, passed through decodeForUtf8 and trimmed.
					// filename is decrypted, read with the platform default charset and trimmed.
					final String cs_id = decodeForUtf8(new String(mcrypt.decrypt(record.getString(CS_ID)), "UTF-8")).trim();
	        		final String filename = new String(mcrypt.decrypt(record.getString(FILENAME))).trim();
					
					// The id is stored as both CS_ID and USRNM, and LOGINFLAG "1" records the
					// login. InfoActivity's logout resets these same keys to empty strings.
					setSharedPreferences(mConfig, CS_ID, cs_id);
					setSharedPreferences(mConfig, USRNM, cs_id);
					setSharedPreferences(mConfig, FILENAME, filename);
					setSharedPreferences(mConfig, LOGINFLAG, "1");
					setSharedPreferences(mConfig, JOINTYPE, JOINTYPE_SORUM);
					
					Toast.makeText(this, getString(R.string.success_join), Toast.LENGTH_SHORT).show();
		        	
		        	// 일반회원가입을 한 경우 자동로그인하고 회원가입 화면을 닫는다.
		        	finish();
				} else {
					// Uses the server's message when present, otherwise the default join error.
					String message = getMessageFromJSON(record);
					if(message.length() < 1) {
						message = getString(R.string.error_fail_join);
					}
					
					showErrorMessage(message);
				}
	        } catch (Exception e) {
	        	// Any parse or decrypt failure is reported as a network error.
	        	logPrintStackTrace(e);
	        	showErrorMessage(ERROR_NETWORK);
	        }
			
			break;
		}
	}
}

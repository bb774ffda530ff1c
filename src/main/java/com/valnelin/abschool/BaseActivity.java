/*
 * Base activity that the app's screens extend. onCreate makes the window full-screen, opens the
 * shared preferences, loads the error strings and measures the screen to derive the static scale
 * factor _unit, which the size, padding and text helpers use. Requests run on HttpThread, which
 * posts form fields plus common device fields, keeps the reply body in mResult and sends its what
 * code to mHandler. mHandler handles login replies and WHAT_ERROR itself and passes every other
 * code to elseHandleMessage. The login dialog sends encrypted credentials and, on success, stores
 * the decrypted account fields and calls loginAfter. Subclasses must let onCreate run before using
 * any helper, because mConfig, mImm and _unit are set there.
 */
package com.valnelin.abschool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnelin.abschool.game.GameActivityWithAD_AdMixer;
import com.valnelin.abschool.game.GameActivityWithAD_Amazon;
import com.valnelin.abschool.util.CommonUtil;
import com.valnelin.abschool.util.MCrypt;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	/**
	 * Base address for requests; httpLogin appends "/member/login" to it.
	 */
	public static final String SORUM_URL = "http://app.example";
	public static final String TAG = "sorum";
	/**
	 * Opened in onCreate under the TAG name in private mode, so it is null before then and every
	 * preference reader depends on onCreate having run.
	 */
	protected SharedPreferences mConfig;
	/**
	 * Sent as the PTYPE field by every HttpThread whose parameter list is not null.
	 */
	protected String ptype = "2";
	protected String store_cd = "am";
	/**
	 * Latest request thread; the WHAT_LOGIN branch reads mHttp.mResult, so mHttp must still point
	 * at the login thread when that message arrives.
	 */
	protected HttpThread mHttp;
	protected InputMethodManager mImm;
	/**
	 * Empty until onCreate fills these from string resources.
	 */
	public String ERROR_NETWORK = "";
	public String ERROR_FAIL = "";
	/**
	 * Decode options set in onCreate: no subsampling, RGB_565 at two bytes per pixel; used to
	 * decode the base drawable when measuring the screen.
	 */
	public BitmapFactory.Options optionJpg = new BitmapFactory.Options();
	
	public static final int WHAT_ERROR = -1;
	public static final int WHAT_IMAGE_ERROR = -2;
	/**
	 * The chained codes run 0 to 9 (WHAT_LOGIN is 3, WHAT_IMAGE_LOAD is 9), and the literal codes
	 * go on from 10, so each what code is distinct and a new one must not reuse a value.
	 */
	public static final int WHAT_RECOMMENDS = 0;
	public static final int WHAT_RECOMMEND = WHAT_RECOMMENDS+1;
	public static final int WHAT_LATELY = WHAT_RECOMMEND+1;
	public static final int WHAT_LOGIN = WHAT_LATELY+1;
	public static final int WHAT_JOIN = WHAT_LOGIN+1;
	public static final int WHAT_DO_RECOMMEND = WHAT_JOIN+1;
	public static final int WHAT_UPLOAD = WHAT_DO_RECOMMEND+1;
	public static final int WHAT_UPLOAD_MOD = WHAT_UPLOAD+1;
	public static final int WHAT_APPS = WHAT_UPLOAD_MOD+1;
	public static final int WHAT_IMAGE_LOAD = WHAT_APPS+1;
	public static final int WHAT_COUNT_LINK_URL = 10;
	public static final int WHAT_DOWNLOAD_PICTURE = 11;
	public static final int WHAT_FAVORITE = 12;
	public static final int WHAT_GET_NOTICE_LIST = 13;
	public static final int WHAT_GET_NOTICE_ITEM = 14;
	public static final int WHAT_WRITE_NOTICE = 15;
	public static final int WHAT_WRITE_REPLY = 16;
	public static final int WHAT_DELETE_NOTICE = 17;
	public static final int WHAT_DELETE_REPLY = 18;
	public static final int WHAT_NOTIFY_REPLY = 19;
	public static final int WHAT_DO_RECOMMEND_REPLY = 20;
	public static final int WHAT_SHARED = 21;
	public static final int WHAT_FACEBOOK = 22;
	public static final int WHAT_CLICK_LINK = 23;
	
	/**
	 * These equal WHAT_COUNT_LINK_URL through WHAT_GET_NOTICE_ITEM as numbers, so the two sets can
	 * only be told apart by where they are used.
	 */
	public static final int SCREEN_ANNOUNCE_LIST = 11;
	public static final int SCREEN_GAMETIP_LIST = 12;
	public static final int SCREEN_USERFORUM_LIST = 13;
	public static final int SCREEN_NOTICEITEM = 14;
	
	/**
	 * Key names shared by intent extras, preferences, POST fields and JSON fields; for example
	 * CS_ID is a preference key, a POST field and a JSON field in the login reply.
	 */
	public static final String SCREEN_TYPE = "screen_type";
	public static final String REPLY_ID = "reply_id";
	
	public static final String CS_ID = "cs_id";
	public static final String CS_PW = "cs_pw";
	public static final String USRNM = "usrnm";
	public static final String PIC_FILE = "pic_file";
	public static final String REGID = "regid";
	public static final String LOGINFLAG = "login_flag";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String JOINTYPE = "join_type";
	public static final String FILENAME = "filename";
	public static final String STORED_INDEX = "stored_index";
	public static final String VIEW_TYPE = "view_type";
	public static final String VIEW_TYPE_TEXT = "0";
	public static final String VIEW_TYPE_HTML = "1";
	public static final String VIEW_TYPE_URL = "2";
	public static final String LINK_URL = "link_url";
	public static final String DIRECTION = "direction";
	public static final String DIR_NOW = "0";
	public static final String DIR_PREV = "1";
	public static final String DIR_NEXT = "2";
	public static final String PREV = "prev";
	public static final String NEXT = "next";
	public static final String JOINTYPE_SORUM = "1";
	public static final String JOINTYPE_FACEBOOK = "2";
	public static final String IS_RECOMMENDED = "is_recommended_";
	public static final String IS_NOTIFY_REPLY = "is_notify_reply_";
	public static final String RECOMMENDED = "recommended";
	public static final String PIC_WIDTH = "pic_width";
	public static final String PIC_HEIGHT = "pic_height";
	public static final String EMAIL = "email";
	public static final String STORE_CD = "store_cd";
	public static final String ALLOW_REPLY = "allow_reply";
	public static final String REGTIME = "regtime";
	public static final String NOTICE_ID = "notice_id";
	public static final String IS_CONTINUE = "is_continue";
	public static final String NOTICE_TYPE = "notice_type";
	public static final String REPLY_TYPE = "reply_type";
	public static final String RECOMMEND = "recommend";
	public static final String REPLY = "reply";
	public static final String RECOMMENDS = "recommends";
	public static final String LINK_BTN = "link_button";
	public static final String ID_TYPE = "id_type";
	public static final String RECOMMEND_TYPE = "recommend_type";
	public static final String VALUES = "values";
	public static final String RSET = "rset";
	public static final String RESULT = "result";
	public static final String RECOMMEND_INDEX = "recommend_index";
	public static final String DEVICE_ID = "device_id";
	public static final String PTYPE = "ptype";
	public static final String LANG_CD = "lang_cd";
	public static final String NEVER_AGAIN_APPS = "never_again_apps";
	public static final String LATELY_STORY_ID = "lately_story_id";
	public static final String GAME_STAGE = "game_stage";
	public static final String SHOW_FULL_AD = "show_full_ad";

	/**
	 * Chooses one of two game activity classes from Settings.isKorean() and passes the stage and
	 * full-ad flag as extras under GAME_STAGE and SHOW_FULL_AD.
	 */
	protected void showGame(int stage, boolean showFullAD) {
		Intent intent;
		if (Settings.isKorean()) {
			intent = new Intent(BaseActivity.this, GameActivityWithAD_AdMixer.class);
		} else {
			intent = new Intent(BaseActivity.this, GameActivityWithAD_Amazon.class);
		}
		intent.putExtra(BaseActivity.GAME_STAGE, stage);
		intent.putExtra(BaseActivity.SHOW_FULL_AD, showFullAD);
		startActivity(intent);
	}
	
	public static final String STORY_ID = "story_id";
	
	public static final int PER_PAGE_REPLY = 10;
	public static final int PER_PAGE_NOTICE = 20;
	
	public static final String DUMMY_STRING = "                    ";

	public static final int AD_TYPE_RANDOM = 0;
	public static final int AD_TYPE_ADAM = 1;
	public static final int AD_TYPE_TAD = 2;

	public String AD_TYPE = "prior";
	public String AD_DATE = "ad_date";

	// 상수
	public static final String MOD_KEY = "mod_key";
	/**
	 * One generator shared by every instance because it is static.
	 */
	public static final Random rnd = new Random();
	
	/**
	 * Screen scale relative to the base drawable width. This class only assigns it a value above
	 * 1, so it stays 1 on screens no wider than that drawable, and since it is static, all
	 * activities share it.
	 */
	public static float _unit = 1;
	public static float _density = 1;
	/**
	 * Width always holds the shorter screen side and Height the longer, whatever the orientation.
	 */
	public static int Width;
	public static int Height;

	// resource 기준
	private static float BG_WIDTH = 480;
	public static float IMAGE_WIDTH = 460;
	public static float BASE_WIDTH = 480;
	
	/**
	 * Returns an empty string when no id is stored.
	 */
	protected String getCs_id() {
		return this.mConfig.getString(BaseActivity.CS_ID, "");
	}
	
	protected String getUsrnm() {
		return this.mConfig.getString(BaseActivity.USRNM, "");
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.ERROR_NETWORK = this.getString(R.string.error_network);
		this.ERROR_FAIL = this.getString(R.string.error_fail_transmission);
		
		this.mConfig = this.getSharedPreferences(BaseActivity.TAG, MODE_PRIVATE);
		this.mImm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		optionJpg.inSampleSize = 1;
		optionJpg.inPurgeable = true;
		optionJpg.inDither  = true;
		optionJpg.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// 화면비율 계산
		setScreenOrientation();
		
		// 기타 설정 읽기
		Settings.load(this);
	}
	
	/**
	 * Reads the display size, puts the short side in Width, and sets _unit to Width divided by the
	 * width of the decoded base drawable. Example: a 1280x720 landscape display is swapped to
	 * Width 720, and with a 480-pixel-wide base _unit becomes 1.5.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void setScreenOrientation() {	
		// 사용할 화면비율 찾기.
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getSize only exists from API 13, so older devices use the deprecated getWidth
		// and getHeight.
		if (Build.VERSION.SDK_INT < 13) {
			Width = display.getWidth();
			Height = display.getHeight();
		}
		else {
			Point point = new Point();
			display.getSize(point);
			Width = point.x;
			Height = point.y;
		}
		if (Width > Height) {
			int temp = Width;
			Width = Height;
			Height = temp;
		}
		
    	// The bitmap is decoded only to read its width and is recycled right after.
    	Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.base, optionJpg);
    	BG_WIDTH = img.getWidth();
    	// The BG_WIDTH > 0 check avoids dividing by zero, and BG_WIDTH being a float makes this a
    	// float division.
    	if (BG_WIDTH > 0 && Width > BG_WIDTH) _unit = Width / BG_WIDTH;
		img.recycle();
		
		// Used only by setPadding, which multiplies by both _unit and density.
		_density = getResources().getDisplayMetrics().density;
	}
	
	/**
	 * The short forms do nothing unless the screen is wider than the base drawable.
	 */
	public void setImageViewSize (final int r_id) {
		if (_unit > 1) setImageViewSize(r_id, true, true);
	}
	
	public void setButtonSize (final int r_id) {
		if (_unit > 1) setButtonSize(r_id, true, true);
	}
	
	/**
	 * Uses the ImageView's drawable as the reference size; the id must name an ImageView in the
	 * current layout.
	 */
	public void setImageViewSize (final int r_id, boolean resize_w, boolean resize_h) {
		ImageView vie = (ImageView)findViewById(r_id);
		setViewSize(vie, vie.getDrawable(), resize_w, resize_h);
	}
	
	public void setButtonSize (final int r_id, boolean resize_w, boolean resize_h) {
		Button vie = (Button)findViewById(r_id);
		setViewSize(vie, vie.getBackground(), resize_w, resize_h);
	}
	
	/**
	 * Sets the view's size to its drawable's intrinsic size times _unit, truncated. Example: a
	 * 100x40 drawable with _unit 1.5 becomes 150x60. Nothing changes when _unit is not above 1 or
	 * when either argument is null.
	 */
	public void setViewSize (View vie, Drawable img, boolean resize_w, boolean resize_h) {
		if (_unit > 1 && vie != null && img != null) { 
	    	ViewGroup.LayoutParams params = vie.getLayoutParams();
	    	if (resize_w) params.width = (int)(img.getIntrinsicWidth() * _unit);
	    	if (resize_h) params.height = (int)(img.getIntrinsicHeight() * _unit);
	    	vie.setLayoutParams(params);
		}
	}
	
	/**
	 * Scales by _unit and screen density, so left 10 with _unit 1.5 and density 2 gives 30 pixels;
	 * when _unit is 1, the padding from the layout stays as it is.
	 */
	public void setPadding (final int r_id, int left, int top, int right, int bottom) {
		View vie = findViewById(r_id);
		if (_unit > 1 && vie != null) vie.setPadding((int)(left * _unit * _density), (int)(top * _unit * _density), (int)(right * _unit * _density), (int)(bottom * _unit * _density));
	}
	
	/**
	 * TextView.setTextSize(float) works in scaled pixels, so 14 with _unit 1.5 becomes 21sp.
	 */
	public void setTextSize (final int r_id, int text_size) {
		TextView vie = (TextView)findViewById(r_id);
		if (_unit > 1 && vie != null) vie.setTextSize(text_size * _unit);
	}
	
	public void setImageViewScale (final int r_id, float scale_w, float scale_h) {
		ImageView vie = (ImageView)findViewById(r_id);
		setViewScale(vie, vie.getDrawable(), scale_w, scale_h);
	}
	
	public void setButtonScale (final int r_id, float scale_w, float scale_h) {
		Button vie = (Button)findViewById(r_id);
		setViewScale(vie, vie.getBackground(), scale_w, scale_h);
	}
	
	/**
	 * Unlike setViewSize, this also runs when _unit is exactly 1, and a scale of zero or less
	 * leaves that side unchanged. Example: a 200-wide drawable with _unit 1.5 and scale_w 0.5 gets
	 * width 150.
	 */
	public void setViewScale (View vie, Drawable img, float scale_w, float scale_h) {
		if (_unit > 0 && img != null) { 
	    	ViewGroup.LayoutParams params = vie.getLayoutParams();
	    	if (scale_w > 0) params.width = (int)(img.getIntrinsicWidth() * _unit * scale_w);
	    	if (scale_h > 0) params.height = (int)(img.getIntrinsicHeight() * _unit * scale_h);
	    	vie.setLayoutParams(params);
		}
	}
    
    /**
     * Empty hook that the login dialog's button calls after closing the dialog.
     */
    public void loginFacebook() {
    }
    
    protected void setControl() {		
	}
    
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there
     * even though HttpThread sends from its own thread.
     */
    Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For every code except these eight, calls showActivityIndicatorView(true) before
			// dispatching; httpLogin calls it with false when it sends, so the two calls bracket a
			// login request.
			if (msg.what != BaseActivity.WHAT_RECOMMENDS
					&& msg.what != BaseActivity.WHAT_RECOMMEND
					&& msg.what != BaseActivity.WHAT_LATELY
					&& msg.what != BaseActivity.WHAT_APPS
					&& msg.what != BaseActivity.WHAT_COUNT_LINK_URL
					&& msg.what != BaseActivity.WHAT_DOWNLOAD_PICTURE
					&& msg.what != BaseActivity.WHAT_FAVORITE
					&& msg.what != BaseActivity.WHAT_SHARED) {
				showActivityIndicatorView(true);
			}
			switch (msg.what) {
			case WHAT_LOGIN:
				try {
					// When the request failed, HttpThread leaves mResult as "" for WHAT_LOGIN, and
					// parsing it throws, which leads to the catch block and the network error
					// message.
					JSONObject job = new JSONObject(mHttp.mResult);
					if (job.getBoolean(BaseActivity.RESULT)) {
						MCrypt mcrypt = new MCrypt();
						// Each field is decrypted to bytes, read as UTF-8 and URL-decoded; trim
						// drops leading and trailing characters at or below space, such as NUL
						// bytes.
						String cs_id = decodeForUtf8(new String(mcrypt.decrypt(job.getString(BaseActivity.CS_ID)), "UTF-8")).trim();
						String usrnm = decodeForUtf8(new String(mcrypt.decrypt(job.getString(BaseActivity.USRNM)), "UTF-8")).trim();
						// The filename is not URL-decoded and is read with the platform default
						// charset.
						String filename = new String(mcrypt.decrypt(job.getString(BaseActivity.FILENAME))).trim();
						BaseActivity.this.setSharedPreferences(mConfig, BaseActivity.CS_ID, cs_id);
						BaseActivity.this.setSharedPreferences(mConfig, BaseActivity.USRNM, usrnm);
						BaseActivity.this.setSharedPreferences(mConfig, BaseActivity.FILENAME, filename);
						// isLogin needs both this flag and a non-empty CS_ID.
						BaseActivity.this.setSharedPreferences(mConfig, BaseActivity.LOGINFLAG, "1");
						BaseActivity.this.setSharedPreferences(mConfig, BaseActivity.JOINTYPE, job.getString(BaseActivity.JOINTYPE));
						loginAfter();
					}
					else {
						
						// Falls back to the generic login error when the reply carries no message.
						String errorMessage = getMessageFromJSON(job);
						if (errorMessage.length() < 1) errorMessage = getString(R.string.error_fail_login);
						// The dialog fields exist here, because WHAT_LOGIN only comes from
						// httpLogin, which reads them; the typed values are shown again with the
						// error.
						BaseActivity.this.showLoginDialog(edtID.getText().toString(), edtPW.getText().toString(), errorMessage);
					}
				}
				catch (Exception e) {
					logPrintStackTrace(e);
					BaseActivity.this.showLoginDialog(edtID.getText().toString(), edtPW.getText().toString(), ERROR_NETWORK);
				}
				break;
			case WHAT_ERROR:
				showErrorMessage(ERROR_NETWORK);
				break;
			// Subclasses handle their own codes by overriding elseHandleMessage.
			default:
				elseHandleMessage(msg);
			}
		}
	};
	
	/**
	 * No-op hooks for subclasses to override.
	 */
	protected void elseHandleMessage(Message msg) {};
	protected void showActivityIndicatorView(boolean bShow) {};
	
    protected void setSharedPreferences(SharedPreferences sharedPreferences, String key, String value) {
		CommonUtil.setSharedPreferences(sharedPreferences, key, value);
    }
    
    protected void setSharedPreferences(SharedPreferences sharedPreferences, String key, int value) {
		CommonUtil.setSharedPreferences(sharedPreferences, key, value);
    }
    
    protected void setSharedPreferences(SharedPreferences sharedPreferences, String key, boolean value) {
		CommonUtil.setSharedPreferences(sharedPreferences, key, value);
    }
    
    protected void setSharedPreferences(SharedPreferences sharedPreferences, String key, long value) {
		CommonUtil.setSharedPreferences(sharedPreferences, key, value);
    }
    
    /**
     * Only lets the stored id grow: with "120" stored, "95" is ignored and "130" replaces it.
     */
    protected void setLatelyStory_id(String id) {
    	long old_id = CommonUtil.toLong(mConfig.getString(BaseActivity.STORY_ID, "0"));
    	long new_id = CommonUtil.toLong(id);
    	if (new_id > old_id) this.setSharedPreferences(this.mConfig, BaseActivity.STORY_ID, id);
    }
    
    protected void showErrorMessage(String message) {
    	showErrorMessage(getString(R.string.error_title), message);
    }
    
    private AlertDialog.Builder dlgErrorMessage;
    /**
     * The builder is made once and reused; each show() creates a new dialog, and exceptions such
     * as showing over a finished activity are logged.
     */
    protected void showErrorMessage(String title, String message) {
    	try {
    		if (dlgErrorMessage == null) dlgErrorMessage = new AlertDialog.Builder(this).setPositiveButton(getString(R.string.error_button), null);
			dlgErrorMessage.setTitle(title).setMessage(message).show();
    	} catch( Exception e) {
    		logPrintStackTrace(e);
    	}
    }
    
    /**
     * An inner class, so it reaches the activity's mHandler, ptype and getDevice_id. The
     * constructors call setCommonParam, which appends four fields to the list it is given, so
     * reusing one list for a second thread adds those fields twice.
     */
    class HttpThread extends Thread {
    	String mAddr;
    	List<NameValuePair> mPostParams;
    	int mWhat;
    	String mResult;
    	
    	public HttpThread(String addr, int what) {
    		this.mAddr = addr;
    		this.mPostParams = new ArrayList<NameValuePair>();
    		this.mWhat = what;
    		this.setCommonParam();
    	}
    	
    	public HttpThread(String addr, List<NameValuePair> postParams, int what) {
    		this.mAddr = addr;
    		this.mPostParams = postParams;
    		this.mWhat = what;
    		this.setCommonParam();
    	}
    	
    	/**
    	 * Runs on the thread that builds the HttpThread, so getDevice_id reads the telephony
    	 * service and preferences there, not in run().
    	 */
    	private void setCommonParam() {
    		if (this.mPostParams != null) {
    			this.mPostParams.add(new BasicNameValuePair(BaseActivity.DEVICE_ID, getDevice_id()));
    			this.mPostParams.add(new BasicNameValuePair(BaseActivity.PTYPE, ptype));
    			this.mPostParams.add(new BasicNameValuePair(BaseActivity.LANG_CD, Settings.lang_cd));
    			this.mPostParams.add(new BasicNameValuePair(BaseActivity.STORE_CD, "am"));
    		}
    	}
    	
    	/**
    	 * mResult is written before the message is sent, so the handler reads the finished body.
    	 * The client does not throw on HTTP error statuses, so their bodies reach the handler as
    	 * replies.
    	 */
    	@Override
    	public void run() {
    		try {
    			HttpClient client = new DefaultHttpClient(CommonUtil.getTimeoutHttpParams());
    			HttpPost request = new HttpPost(mAddr);
    			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(mPostParams);
    			request.setEntity(formEntity);

    			HttpResponse response = client.execute(request);
    			mResult = EntityUtils.toString(response.getEntity());
    			mHandler.sendEmptyMessage(this.mWhat);
    		} catch(Exception e) {
    			logPrintStackTrace(e);
    			// These four codes get an empty mResult under their own code so that their screens
    			// can react; every other code becomes WHAT_ERROR.
    			switch (this.mWhat) {
    			case BaseActivity.WHAT_LOGIN:
    			case BaseActivity.WHAT_WRITE_NOTICE:
    			case BaseActivity.WHAT_WRITE_REPLY:
    			case BaseActivity.WHAT_NOTIFY_REPLY:
    				this.mResult = "";
    				mHandler.sendEmptyMessage(this.mWhat);
    				break;
    			default:
    				mHandler.sendEmptyMessage(BaseActivity.WHAT_ERROR);
    			}
    		}
    	}
    }
    
    /**
     * INVISIBLE keeps the view's layout space, unlike GONE.
     */
    public static int booleanToIntVisible ( boolean bShow) {
    	return bShow ? View.VISIBLE : View.INVISIBLE;
    }
    
    protected void logPrintStackTrace(Exception e) {
    	CommonUtil.logPrintStackTrace(e);
    }
    
    /**
     * On the keyboard's send action, the id field moves focus to the password field and the
     * password field submits; any other field just hides the keyboard, and true consumes the
     * action.
     */
    TextView.OnEditorActionListener mEditorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if (actionId == EditorInfo.IME_ACTION_SEND) {
			    switch (v.getId()) {
			    case R.id.edt_id:
					edtPW.requestFocus();
					break;
			    case R.id.edt_pw:
			    	// login's result is ignored here; if validation fails, login shows the dialog
			    	// again with the message.
			    	dlgLoginDismiss();
			    	login();
					break;
				default:
					mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			    }
				return true;
		    }
		    return false;
		}
	};


    /**
     * Returns the input unchanged if encoding throws; "a b" becomes "a+b".
     */
    protected String encodeForUtf8(String value) {
    	String encodedString = value;
    	try { encodedString = URLEncoder.encode(value, "UTF-8"); } catch (Exception e) {; }
    	return encodedString;  
    }
    
    /**
     * Malformed input such as "%zz" makes URLDecoder throw, and the original string is returned.
     */
    protected String decodeForUtf8(String value) {
    	String decodedString = value;
    	try { decodedString = URLDecoder.decode(value, "UTF-8"); } catch (Exception e) {; }
    	return decodedString;  
    }

    /**
     * Tries the telephony device id, falls back to the stored DEVICE_ID when that is null, empty
     * or all zeros, then encrypts and hex-encodes it. An empty id is returned as is, and if
     * encryption throws, the id is returned unencrypted.
     */
    protected String getDevice_id() {
    	String id = "";
    	
    	try {
	    	TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	        id = tm.getDeviceId();
    	}
		catch (Exception e)
		{
			logPrintStackTrace(e);
		}

    	if (!isDevice_id(id)) id = mConfig.getString(BaseActivity.DEVICE_ID, "");
    	
    	if (id.length() > 0) {
	    	try {
	    		MCrypt mcrypt = new MCrypt();
	        	id = MCrypt.bytesToHex( mcrypt.encrypt(id));
			} catch (Exception e) {
				logPrintStackTrace(e);
			}
    	}
    	
    	return id;
    }
    
    protected String getEncryptCs_id() {
    	return CommonUtil.getEncryptCs_id(mConfig);
    }
    
    protected String getEncryptUsrnm() {
    	return CommonUtil.getEncryptUsrnm(mConfig);
    }

    protected String getEncryptFilename() {
    	return CommonUtil.getEncryptFilename(mConfig);
    }

    /**
     * Stores the id only when type is "0".
     */
    protected void setDevice_id(String type, String id) {
    	if ("0".equals(type)) {
    		this.setSharedPreferences(this.mConfig, BaseActivity.DEVICE_ID, id);
    	}
    }
    
    /**
     * True when at least one character is not '0': "0000" gives false, "0001" gives true, and null
     * or "" gives false.
     */
    private boolean isDevice_id(String id) {
    	boolean result = false;
    	if (id != null && id.length() > 0) {
    		for (int i = 0; i < id.length(); i++) {
    			if (!"0".equals(id.substring(i, (i+1)))) {
    				result = true;
    				break;
    			}
    		}
    	}
    	return result;
    }
    
    protected boolean isLogin() {
		boolean result = false;
		if ("1".equals(this.mConfig.getString(BaseActivity.LOGINFLAG, ""))) {
			String cs_id = this.getCs_id();
			if (cs_id.length() > 0) result = true;
		}
		return result;
	}
    
    protected void showLoginDialog() {
    	showLoginDialog("", "", null);
    }
    
    /**
     * The dialog and its fields are built once and reused, and each call refills them. A null
     * message hides the error text, while an empty string still shows it.
     */
    protected void showLoginDialog(String id, String pw, String message) {
		if (dlgLogin == null) {
			LinearLayout linear = (LinearLayout)View.inflate(this, R.layout.dialog_login, null);
			
			edtID = (EditText)linear.findViewById(R.id.edt_id);
			edtPW = (EditText)linear.findViewById(R.id.edt_pw);
			txtError = (TextView)linear.findViewById(R.id.txt_error);
			Button btnConfirm = (Button)linear.findViewById(R.id.btn_confirm);
			Button btnJoin = (Button)linear.findViewById(R.id.btn_join);
			Button btnCancel = (Button)linear.findViewById(R.id.btn_cancel);
			Button btnFacebook = (Button)linear.findViewById(R.id.btn_facebook);
			
			edtID.setOnEditorActionListener(mEditorAction);
			edtPW.setOnEditorActionListener(mEditorAction);
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    
		    builder.setView(linear);
		    builder.setTitle(getString(R.string.title_login));
		    builder.setIcon(null);
		    
		    btnConfirm.setOnClickListener(new Button.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		// Closes the dialog only when validation passed; on failure, login has already
		    		// shown the same dialog again with the error.
		    		if (login()) dlgLoginDismiss();
		    	}
		    });
		    
		    btnJoin.setOnClickListener(new Button.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		Intent intent_join = new Intent(BaseActivity.this, JoinActivity.class);
		    		BaseActivity.this.startActivity(intent_join);
		    		dlgLoginDismiss();
		    	}
		    });
		    
		    btnCancel.setOnClickListener(new Button.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		dlgLoginDismiss();
		    	}
		    });
		    
		    btnFacebook.setOnClickListener(new Button.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		dlgLoginDismiss();
		    		loginFacebook();
		    	}
		    });
		    
		    dlgLogin = builder.create();
		}
		
		edtID.setText(id);
		edtPW.setText(pw);
		
		if (message == null) {
			txtError.setVisibility(View.GONE);
		}
		else {
			txtError.setVisibility(View.VISIBLE);
			txtError.setText(message);
		}
		
		dlgLogin.show();
	}
	
    /**
     * Null until the first showLoginDialog call; dlgLoginDismiss catches the exception that arises
     * if they are still unset.
     */
    private AlertDialog dlgLogin;
	private EditText edtID;
	private EditText edtPW;
	private TextView txtError;
	
	private void dlgLoginDismiss() {
		try {
			mImm.hideSoftInputFromWindow(edtID.getWindowToken(), 0);
			mImm.hideSoftInputFromWindow(edtPW.getWindowToken(), 0);
			dlgLogin.dismiss();
		} catch (Exception e) {
			logPrintStackTrace(e);
		}
	}
	
	/**
	 * Returns true once the request has started, not when the login succeeds; the outcome arrives
	 * later as WHAT_LOGIN.
	 */
	private boolean login() {
		boolean result = false;
		if (edtID.getText().length() < 1) {
			this.showLoginDialog(edtID.getText().toString(), edtPW.getText().toString(), getString(R.string.error_cs_id_required));
		}
		else if (edtPW.getText().length() < 1) {
			this.showLoginDialog(edtID.getText().toString(), edtPW.getText().toString(), getString(R.string.error_pw_required));
		}
		else {
			httpLogin();
			result = true;
		}
		return result;
	}
	
	/**
	 * Credentials are URL-encoded, then encrypted and hex-encoded; if encryption throws, the
	 * URL-encoded values are posted as they are.
	 */
	private void httpLogin() {		
		showActivityIndicatorView(false);
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		
		String cs_id = encodeForUtf8(this.edtID.getText().toString());
		String cs_pw = encodeForUtf8(this.edtPW.getText().toString());
		
		try {
			MCrypt mcrypt = new MCrypt();
    		cs_id = MCrypt.bytesToHex( mcrypt.encrypt(cs_id));
    		cs_pw = MCrypt.bytesToHex( mcrypt.encrypt(cs_pw));
		} catch (Exception e) {
			logPrintStackTrace(e);
		}

		postParams.add(new BasicNameValuePair(BaseActivity.CS_ID, cs_id));
		postParams.add(new BasicNameValuePair(BaseActivity.CS_PW, cs_pw));

		// mHttp is replaced before the thread starts, so the WHAT_LOGIN handler reads this
		// thread's result.
		this.mHttp = new HttpThread(BaseActivity.SORUM_URL + "/member/login", postParams, BaseActivity.WHAT_LOGIN);
       	this.mHttp.start();
	}
	
	protected void loginAfter() {
		
	}

	protected String getMessageFromJSON(JSONObject jobj) throws JSONException {
		return CommonUtil.getMessageFromJSON(jobj);
	}

	/**
	 * Sets the height from the bitmap's aspect ratio at the view's current width: a 600-wide view
	 * with a 400x300 bitmap gets 300*600/400 = 450. Multiplying before dividing keeps integer
	 * precision. With no bitmap, the height is 3/4 of the width when isForceImage is set and 0
	 * otherwise. When the view has not been laid out yet (width 0) and a bitmap is given, the
	 * height is left as it was.
	 */
	protected void setImageViewSize(ImageView imgView, Bitmap bit, boolean isForceImage) {
		ViewGroup.LayoutParams params = imgView.getLayoutParams();
		if (bit != null) {
			if (imgView.getWidth() > 0 && bit.getWidth() > 0) params.height = bit.getHeight() * imgView.getWidth() / bit.getWidth();
		}
		else {
			float scale = 0f;
			if (isForceImage) {
				scale = (float)3/4;
			}
			params.height = (int)(imgView.getWidth() * scale);
		}
		imgView.setLayoutParams(params);
	}
}

/*
 * Shows a full-screen ad fetched from an ad server, then closes itself. onCreate posts a request
 * for an ad on an HttpThread; httpHandler parses the JSON reply on the UI thread and
 * setPictureImage loads an HTML page holding one image into the WebView. When the page finishes,
 * WoossaWebClient swaps the progress layout for the ad layout, posts a "show" count and schedules
 * closeHandler to finish the activity five seconds later. Releasing a touch on the ad opens
 * store_link and posts a "link" count. The close button, any request failure, an empty or
 * unparsable reply, and a WebView load error all finish the activity. mHttp is shared: httpHandler
 * reads the ad reply from it, so it must not be replaced by httpCount before WHAT_ADS is handled,
 * which holds because counts start only after the page has loaded.
 */
package com.valnelin.abschool.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valnelin.abschool.R;
import com.valnelin.abschool.Settings;
import com.valnelin.abschool.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ValnelinAdActivity extends Activity {

	// 변수
	private static final String ADS_URL = "http://ads.sample-studio.example";
	
	/**
	 * Delay of 5000 ms between the ad page finishing and the automatic finish().
	 */
	private static final long auto_close_Interval = 1000 * 5;	
	/**
	 * Short 100 ms delay used on every failure path before closing.
	 */
	private static final long error_close_Interval = 100;
	
	// http 메시지
	public static final int WHAT_ERROR = -1;
	/**
	 * httpHandler only has cases for WHAT_ERROR and WHAT_ADS, so replies tagged WHAT_COUNT are
	 * ignored.
	 */
	public static final int WHAT_ADS = 1;
	public static final int WHAT_AUTO_CLOSE = 2;
	public static final int WHAT_COUNT = 3;
	
	// js 옵션
	public static final String PIC_FILE_480 = "pic_file_480";
	public static final String PIC_FILE_320 = "pic_file_320";
	public static final String AD_ID = "ad_id";
	public static final String STORE_LINK = "store_link";
	/**
	 * Post field and its two values for httpCount: "1" when the ad is shown, "2" when it is
	 * tapped.
	 */
	public static final String COUNT_TYPE = "type";
	public static final String COUNT_SHOW = "1";
	public static final String COUNT_LINK = "2";

	/**
	 * Smaller display dimension, compared with 480 in setPictureImage.
	 */
	private int width;
	/**
	 * Both fields are set from the ad reply; ad_id is sent with every count request.
	 */
	private String store_link;
	private String ad_id;
	
	// 객체	
	private WebView webAd;
	private Button btnClose;
	private RelativeLayout layAd;
	private RelativeLayout layProg;
	/**
	 * Points at the most recently started request; httpAds and httpCount each replace it.
	 */
	protected HttpThread mHttp;
	
	
	/******************************************************************************************
	 * 핸들러/스레드 선언
	 ******************************************************************************************/
	/*******************************
	 * 통신 class
	 ******************************/
	class HttpThread extends Thread {
		String mAddr;
		List<NameValuePair> mPostParams;
		/**
		 * Response body, written on the worker thread before the completion message is sent.
		 */
		String mResult;
		int mWhat;

		/**
		 * Starts with an empty list so the common parameters are still posted.
		 */
		public HttpThread(String addr, int what) {

			mAddr = addr;
			mPostParams = new ArrayList<NameValuePair>();
			mWhat = what;
			setCommonParam();
		}

		public HttpThread(String addr, List<NameValuePair> postParams, int what) {
			mAddr = addr;
			mPostParams = postParams;
			mWhat = what;
			setCommonParam();
		}

		/**
		 * Appends lang_cd and store_cd to every request; with the list constructor they go into
		 * the caller's own list.
		 */
		private void setCommonParam() {
			if (mPostParams != null) {
				mPostParams.add(new BasicNameValuePair("lang_cd", Settings.lang_cd));
				mPostParams.add(new BasicNameValuePair("store_cd", "am"));
			}
		}

		/**
		 * Runs off the UI thread and reports back only through httpHandler messages.
		 */
		public void run() {
			try {
				HttpClient client = new DefaultHttpClient(CommonUtil.getTimeoutHttpParams());
				HttpPost request = new HttpPost(mAddr);
				UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(mPostParams);
				request.setEntity(entityRequest);

				HttpResponse response = client.execute(request);
				mResult = EntityUtils.toString(response.getEntity());

				// On success posts the caller's tag; any exception posts WHAT_ERROR instead, so a
				// failed count request also closes the activity after 100 ms.
				httpHandler.sendEmptyMessage(mWhat);
			} catch (Exception e) {
				CommonUtil.logPrintStackTrace(e);
				httpHandler.sendEmptyMessage(WHAT_ERROR);
			}
		}
	}
	
	/*******************************
	 * Http Handler
	 ******************************/
	Handler httpHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_ERROR: {
				closeHandler.sendEmptyMessageDelayed(WHAT_AUTO_CLOSE, error_close_Interval);
				break;
			}
			case WHAT_ADS: {
				try {
					// An empty body means there is no ad, so the activity closes.
					if(mHttp.mResult.length() > 0)
					{
						JSONObject record = new JSONObject(mHttp.mResult);
						setPictureImage(record);
					}
					else{
						closeHandler.sendEmptyMessageDelayed(WHAT_AUTO_CLOSE, error_close_Interval);
					}
				}catch (Exception e) {
					CommonUtil.logPrintStackTrace(e);
					closeHandler.sendEmptyMessageDelayed(WHAT_AUTO_CLOSE, error_close_Interval);
				}
				
				break;
			}
			}
		}
	};	
	
	/**
	 * Each WHAT_AUTO_CLOSE message calls finish(), whether it comes from the timer or from an
	 * error.
	 */
	Handler closeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_AUTO_CLOSE: {
				finish();
				break;
			}
			}
		}
	};
	
	
	/******************************************************************************************
	 * 터치 이벤트
	 ******************************************************************************************/
	OnTouchListener mTouchView = new OnTouchListener() {
		// Returning true for web_ad consumes every touch, so the WebView itself never scrolls or
		// zooms; only ACTION_UP acts, and each release opens the store once more.
		public boolean onTouch(View v, MotionEvent event) {
			boolean rtn = true;
			
			switch (v.getId()) {
			case R.id.web_ad: {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP: {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_link));
						startActivity(intent);
						
						httpCount(COUNT_LINK);
						
					} catch (Exception e) {
						CommonUtil.logPrintStackTrace(e);
						finish();
					}
					break;
				}
				}
				break;
			}
			default: {
				rtn = false;
				break;
			}
			}
			return rtn;
		}
	};	

	OnClickListener mClickButton = new OnClickListener() {
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.btn_close:
			{
				finish();
				break;
			}	
			}
		}
	};		
	
	/**************************************************************************
	 * 화면 시작
	 **************************************************************************/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.valnelin_ad);
		
		layAd = (RelativeLayout)findViewById(R.id.lay_ad);
		webAd = (WebView)findViewById(R.id.web_ad);
		btnClose = (Button)findViewById(R.id.btn_close);
		layProg = (RelativeLayout)findViewById(R.id.lay_prog);
		
		btnClose.setOnClickListener(mClickButton);
		
		webAd.setWebViewClient(new WoossaWebClient());
		webAd.setInitialScale(100);
		webAd.getSettings().setBuiltInZoomControls(false);
		webAd.getSettings().setAppCacheEnabled(true);
		webAd.getSettings().setLoadsImagesAutomatically(true);
		// The touch listener, not links in the page, drives navigation to the store.
		webAd.setOnTouchListener(mTouchView);
		
		// For example, an 800x480 screen gives 480 and uses the 480 image, while 480x320 gives
		// 320.
		width = Math.min(getWindowManager().getDefaultDisplay().getWidth(), 
				getWindowManager().getDefaultDisplay().getHeight());
		
		// The progress layout stays visible until the page finishes or fails.
		httpAds();
	}
	
	class WoossaWebClient extends WebViewClient {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Marks the ad as shown only after the page has loaded, then starts the five-second close
		 * timer.
		 */
		public void onPageFinished(WebView view, String url) {
			showActivityIndicatorView(true);
			
			httpCount(COUNT_SHOW);
			
			closeHandler.sendEmptyMessageDelayed(WHAT_AUTO_CLOSE, auto_close_Interval);
			
			super.onPageFinished(view, url);
		}

		/**
		 * A load error reveals the layout, clears the view and closes at once.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			showActivityIndicatorView(true);
			
			view.clearView();
			super.onReceivedError(view, errorCode, description, failingUrl);
			finish();
		}
	}
	
	/**************************************************************************
	 * 화면 전환
	 **************************************************************************/
	protected void showActivityIndicatorView(boolean bShow) {
		layProg.setVisibility(booleanToIntVisible(!bShow));
		layAd.setVisibility(booleanToIntVisible(bShow));
	}
	
	/**************************************************************************
	 * 통신
	 **************************************************************************/	
	private void httpAds() {
		showActivityIndicatorView(false);
		
		mHttp = new HttpThread(ADS_URL + "/ads/get_ad/", WHAT_ADS);
		mHttp.start();
	}	
	
	private void httpCount(String type) {
		List<NameValuePair> pathPost = new ArrayList<NameValuePair>();		
		pathPost.add(new BasicNameValuePair(COUNT_TYPE, type));
		pathPost.add(new BasicNameValuePair(AD_ID, ad_id));
		
		// Posts the type together with the current ad_id, tagged WHAT_COUNT so its reply is
		// ignored.
		mHttp = new HttpThread(ADS_URL + "/ads/count_ad", pathPost, WHAT_COUNT);
		mHttp.start();
	}
	
	/**************************************************************************
	 * 함수 호출
	 **************************************************************************/
	private static int booleanToIntVisible(boolean bShow) { return bShow ? View.VISIBLE : View.INVISIBLE; }
	
	/**
	 * Prefixes the server address and HTML-escapes the result so it fits inside the src attribute;
	 * an empty name yields an empty tag and a blank page.
	 */
	private String getImageTag(String file_name)
	{
		String img_tag = "";

		if(file_name.length() > 0)
		{
			file_name = ADS_URL + file_name;	
			img_tag = " <img src=\"" + TextUtils.htmlEncode(file_name) + 
			"\" style=\"border: 0px; width: 100%; height: 100%;\"></img> ";				
		}
		
		return img_tag;
	}
	
	/**
	 * Any exception propagates to httpHandler, which closes the activity.
	 */
	private void setPictureImage(JSONObject record) throws Exception {
		ad_id = CommonUtil.getJsonString(record, AD_ID);
		store_link = CommonUtil.getJsonString(record, STORE_LINK);
		
		// Screens narrower than 480 get the 320 image.
		String pic_file = PIC_FILE_480;
		if(width < 480)
		{
			pic_file = PIC_FILE_320;
		}
		
		pic_file = CommonUtil.getJsonString(record, pic_file);

		String img_tag = getImageTag(pic_file);
		String html_data = "<html>"
				+ "  <body style=\"border:0px; padding: 0px; margin: 0px;\">"
				+ img_tag + "  </body></html>";		
		
		// The server address is the base URL, so relative references in the page resolve against
		// it.
		webAd.loadDataWithBaseURL(ADS_URL, html_data, "text/html", "UTF-8", null);
	}	
	
	
}

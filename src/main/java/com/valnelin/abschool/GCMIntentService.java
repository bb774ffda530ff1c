/*
 * Handles push-messaging callbacks for the app. On registration it sends the new registration id
 * to the push server once. On each incoming message it builds a status-bar notification that opens
 * a link. onRegistered checks the id against the "sorum" preferences and, when the id is new or
 * was never confirmed, starts an HttpThread that posts it. The thread stores the response body in
 * mResult and posts a message id to mHandler, which was built with this service as its
 * HandlerMessageForHttpThread. handleMessageHttp then parses mResult and records the id and sent
 * flag only when the server answers result true.
 */
package com.valnelin.abschool;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.valnelin.abschool.util.CommonUtil;
import com.valnelin.abschool.util.HandlerMessageForHttpThread;
import com.valnelin.abschool.util.ReferenceHandlerForHttpThread;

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

/**
 * 구글 클라우드 메시징(GCM : Google Cloud Messaging)을 처리하는 클래스 
 */
public class GCMIntentService extends GCMBaseIntentService implements HandlerMessageForHttpThread {
	/**
	 * Message ids posted by HttpThread. WHAT_SUCCESS only means the request returned a body;
	 * whether the server accepted it is decided in handleMessageHttp. WHAT_FAIL is posted when the
	 * request throws.
	 */
	private static final int WHAT_SUCCESS = 0;
	private static final int WHAT_FAIL = 1;
	
	private static final String GCM_SEND_SERVER = "http://push.sample.example/sorumschool/";
	private static final String CONTENT = "content";
	private static final String SEND_GCM_ID = "send_gcm_id";
	
	private static final String TITLE = "title";		//제목
	private static final String MESSAGE = "message";	//메세지
	private static final String LINK_URL = "link_url";	
	
	/**
	 * Opened lazily by getSharedPreferences() and null until the first call.
	 */
	private SharedPreferences mConfig;

	private HttpThread mHttp;
	private ReferenceHandlerForHttpThread mHandler;
	
	/**
	 * Keeps the id being sent so handleMessageHttp can store it once the server confirms it.
	 */
	private String registration_Id = "";
	
	/*
	 * @see android.app.Service#onCreate()
	 */
    @Override
    public void onCreate() {
        super.onCreate();
    
        // Created here so it exists before any callback starts an HttpThread that posts to it.
        mHandler = new ReferenceHandlerForHttpThread(this);
    }
    
	/*
	 * 환경변수(GCMIntentService)를 SharedPreferences에서 읽기
	 */
    private SharedPreferences getSharedPreferences() {
    	// 환경변수(GCMIntentService) 열기
    	if (mConfig == null) {
    		// Opened once and cached; the same "sorum" file holds the gcm_id and send_gcm_id keys
    		// written in handleMessageHttp.
    		mConfig = getSharedPreferences("sorum", MODE_PRIVATE);
    	}
    	
    	return mConfig;
    }
    
	/*
	 * @see com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content.Context, java.lang.String)
	 */
	@Override
	protected void onRegistered(Context context, String reg_id) {
		try {
            boolean is_send_gcm_id = getSharedPreferences().getBoolean(SEND_GCM_ID, false);
            final String gcm_id = getSharedPreferences().getString("gcm_id", "");
            
			
			// Skips the request only when the id was confirmed before and equals the stored one.
			// For example, stored "A" with the flag true and reg_id "A" does nothing, while reg_id
			// "B" or a false flag sends.
			if( !is_send_gcm_id ||  !gcm_id.equals(reg_id)){
				registration_Id = reg_id;
				
	     		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
	     		// The id goes through CommonUtil.getEncryptString before posting. lang_cd comes
	     		// from the global Settings, and store_cd is fixed.
	     		postParams.add(new BasicNameValuePair("gcm_id", CommonUtil.getEncryptString(reg_id, false)));
	     		postParams.add(new BasicNameValuePair("lang_cd", Settings.lang_cd));
	     		postParams.add(new BasicNameValuePair("store_cd", "am"));
	     		
	    		// The endpoint is the server base plus the method name, and the reply is routed
	    		// under WHAT_SUCCESS.
	    		mHttp = new HttpThread(GCM_SEND_SERVER + "set_canonical_registration_Id", postParams, WHAT_SUCCESS);
	    		mHttp.start();
	    	}
			
		} catch (Exception e) {
			CommonUtil.logPrintStackTrace(e);
		}   	
	}

	@Override
	protected void onUnregistered(Context context, String reg_id) {
	}

	/*
	 * @see com.google.android.gcm.GCMBaseIntentService#onMessage(android.content.Context, android.content.Intent)
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The payload is read from the "msg" extra as a JSON object string; a missing or non-JSON
		// extra makes the parse in generateNotification throw, which is only logged.
		generateNotification(context, intent.getStringExtra("msg"));
	}
	
	@Override
	protected void onError(Context context, String errorId) {
	}

    @Override
	protected boolean onRecoverableError(Context context, String errorId) {		
        return super.onRecoverableError(context, errorId);
    }
	
	/**
	 * notification 만들기 
	 * @param context
	 * @param msg  GCM 메세지
	 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotification(Context context, String msg) {

    	try {
	        JSONObject record = new JSONObject(msg);
	        final String title = CommonUtil.getJsonString(record, TITLE);
	    	final String message = CommonUtil.getJsonString(record, MESSAGE);
	    	final String content = CommonUtil.getJsonString(record, CONTENT);
	    	final String link_url = CommonUtil.getJsonString(record, LINK_URL);

				int icon = R.drawable.ic_launcher;
		        long when = System.currentTimeMillis();
	
		        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		        // Tapping the notification opens link_url with ACTION_VIEW. The new-task flag is
		        // added because the activity is started from a service context rather than from an
		        // activity.
		        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
		        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        PendingIntent pIntent  = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		        Notification notification=null;
		        // Below API 11 the old constructor plus setLatestEventInfo is used. From API 11
		        // Notification.Builder is used, calling getNotification() before API 16 and
		        // build() from API 16 on, because build() only exists from API 16.
		        if (Build.VERSION.SDK_INT < 11) {
		        	notification = new Notification(icon, content, when);
		        	notification.setLatestEventInfo(context, title, content, pIntent);
		        } else {
		        	Notification.Builder builder = new Notification.Builder(context)
			        	.setContentTitle(title)
			        	.setContentText(content)
			        	.setContentIntent(pIntent)
			        	.setSmallIcon(icon)
			        	.setWhen(when);
		        	
		        	if (Build.VERSION.SDK_INT < 16) {
		        		notification = builder.getNotification();
		        	} else {
		        		notification = builder.build();
		        	}
		        }
		        
		        // Auto-cancel removes the notification once the user taps it.
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        
		        // 같은 ID로 알림을 띄워 이전 알림을 대체한다.
		        notificationManager.notify(0, notification);
			
				
				//알림 메시지를 Toast로 표시함, 메시지가 있을때만 표시
				if (message.length() > 0) {
					// The toast shows the separate message field and appears only when it is
					// non-empty; content is the notification body.
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
        } catch (Exception e) {
            CommonUtil.logPrintStackTrace(e);
        }
    }
    
	/*
	 * 스레드의 Handler
	 * @see com.valnelin.abschool.util.HandlerMessageForHttpThread#handleMessageHttp(android.os.Message)
	 */
	@Override
	public void handleMessageHttp(Message msg) {
		// Only WHAT_SUCCESS is handled. WHAT_FAIL falls through with nothing stored, so the flags
		// stay unset and the next onRegistered sends again.
		switch (msg.what) {
		// 성공
		case WHAT_SUCCESS:
			try {
				// The body comes from the thread most recently started in onRegistered.
				JSONObject record = new JSONObject(mHttp.mResult);
				if (CommonUtil.getJSONBoolean(record, "result")) {
					// Both keys are written only when the server returns result true.
					CommonUtil.setSharedPreferences(getSharedPreferences(), "gcm_id", registration_Id);
					CommonUtil.setSharedPreferences(getSharedPreferences(), SEND_GCM_ID, true);
				}
			} catch (Exception e) {
				CommonUtil.logPrintStackTrace(e);
			}
			
			break;
		}
	}

	/*
	 * 작업스레드
	 */
	class HttpThread extends Thread {
		// 엑세스 주소
		String mAddr;
		// POST 파라미터
		List<NameValuePair> mPostParams;
		// 메시지 Id
		int mWhat;
		
		// 리턴값
		String mResult; 
			
		/**
		 * POST with no parameters; the empty list still yields an empty form body.
		 */
		public HttpThread(String addr, int what) {
			mAddr = addr;
			mPostParams = new ArrayList<NameValuePair>();
			mWhat = what;
		}

		public HttpThread(String addr, List<NameValuePair> postParams, int what) {
			mAddr = addr;
			mPostParams = postParams;
			mWhat = what;
		}

		@Override
		public void run() {
			try {
				HttpClient client = new DefaultHttpClient(CommonUtil.getTimeoutHttpParams());
				HttpPost request = new HttpPost(mAddr);

				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(mPostParams);
				request.setEntity(formEntity);
				
				HttpResponse response = client.execute(request);
				// mResult is filled before the message id is posted, so the handler reads a
				// complete body.
				mResult = EntityUtils.toString(response.getEntity());
					
				mHandler.sendEmptyMessage(mWhat);

			} catch (Exception e) {
				// Any exception, whether a network error or an unreadable entity, posts WHAT_FAIL
				// instead of mWhat.
				CommonUtil.logPrintStackTrace(e);
				// 실패를 보낸다.
				mHandler.sendEmptyMessage(WHAT_FAIL);
			}
		}
	}
}

/*
 * Adapts a MobileAdView banner to BaseAdAdapter, turning the view's numeric receive codes into
 * received or failed events. A result can arrive directly through onReceive, or be replayed by an
 * AdPostRequestCommand started in reload, whose completion lands in onCommandCompleted. The static
 * fields hasRecentResult, lastResultCode and lastResultMessage are shared by all instances.
 * onReceive stores a result there when the inherited isResultFired flag was already set, and the
 * next reload replays it. loadAd must run before reload, since reload dereferences adView.
 */
package com.admixer;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.admixer.Command.OnCommandCompletedListener;
import com.admixer.Logger.LogLevel;
import com.nbpcorp.mobilead.sdk.MobileAdListener;
import com.nbpcorp.mobilead.sdk.MobileAdView;

public class AdPostAdapter extends BaseAdAdapter implements OnCommandCompletedListener, MobileAdListener {

	MobileAdView adView;
	/**
	 * True only until the first reload finishes; it limits the show-and-start branch of reload to
	 * that first call.
	 */
	boolean isFirstReload = true;
	AdPostRequestCommand requestCommand;
	
	final static int STATE_ACTIVE = 1;
	final static int STATE_IDLE = 2;
	
	/**
	 * Static, so a result captured by one instance is replayed by whichever instance reloads next.
	 */
	static boolean hasRecentResult = false;
	static int lastResultCode;
	static String lastResultMessage;
	
	@Override
	public boolean supportMultiInstance()
	{
		return false;
	}
	
	@Override
	public boolean canLoadOnly(boolean defaultFlag) {
		return false;
	}

	@Override
	public boolean checkEventFire()
	{
		// Without a view the base class decides. Otherwise the view's current availability is
		// fired as a fresh event (failure uses code 900) and returned.
		if( adView == null ) {
			return super.checkEventFire();
		}else {
			boolean hasAd = adView.isAdAvailable();
			
			if( hasAd ) {
				fireOnAdReceived();
			}else {
				fireOnAdReceiveAdFailed(900, "AdPost Unknown Error");
			}
			
			return hasAd;
		}
	}
	
	@Override
	public void closeAdapter() {
		super.closeAdapter();
		
		if( adView != null ) {
			adView.stop();
			adView.setListener(null);
			adView.destroy();
			adView = null;
		}
		
		// Also cancels any replay command still pending from reload.
		if( requestCommand != null ) {
			requestCommand.cancel();
			requestCommand = null;
		}
		
	}

	@Override
	public String getAdapterName() {
		return "adpost";
	}

	@Override
	public View getView()
	{
		return adView;
	}

	@Override
	public boolean loadAd(Activity activity, RelativeLayout parentLayout) {
		boolean res = false;
		
		// A null appCode returns false before any view is created.
		if( appCode == null ) {
			return res;
		}
		
		RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adView = new MobileAdView(activity);
		adView.setChannelID(appCode);
		adView.setLayoutParams(reLayout);
		adView.useAnimation(false);
		adView.setListener(this);
		adView.setTest(adInfo.testMode);
		// Added hidden at index 0, so it is drawn beneath any siblings in the RelativeLayout.
		adView.setVisibility(View.GONE);
		
		parentLayout.addView(adView, 0);

		adView.start();
		
		// start has just been called, and reload calls it again on this first call when no ad is
		// available yet.
		reload();
		
		res = true;
		return res;		
	}

	@Override
	public boolean loadInterstitialAd(Activity activity,
			RelativeLayout parentLayout) {
		
		return false;
	}

	@Override
	public boolean show() {
		return false;
	}

	public void reload()
	{
		super.reload();
		
		// There are three cases. A stored result from onReceive is replayed through a command
		// carrying its code and message, and the flag is cleared first so it is replayed once.
		// Otherwise an ad that is already available is reported as success (code 0, empty message)
		// through a command. Otherwise, on the first reload only, the view is shown and restarted
		// to wait for onReceive.
		if( hasRecentResult ) {
			hasRecentResult = false;
			
			Logger.writeLog(LogLevel.Debug, "AdPost - Recent result applied");
			
			requestCommand = new AdPostRequestCommand(10);
			requestCommand.setOnCommandCompletedListener(this);
			requestCommand.resultCode = lastResultCode;
			requestCommand.resultMessage = lastResultMessage;
			requestCommand.execute();
			
		}else if( adView.isAdAvailable() ) {
			Logger.writeLog(LogLevel.Debug, "AdPost - isAdAvailable");

			requestCommand = new AdPostRequestCommand(10);
			requestCommand.setOnCommandCompletedListener(this);
			requestCommand.resultCode = 0;
			requestCommand.resultMessage = "";
			requestCommand.execute();
			
		}else {
			if( isFirstReload ) {
				adView.setVisibility(View.VISIBLE);
				adView.start();
			}
		}
		
		// Set after every branch, so a later reload with nothing stored and no ad available does
		// nothing.
		isFirstReload = false;
	}

	@Override
	public void onCommandCompleted(Command command) {
		
		int code = command.getResultCode();
		
		// Result codes 0 and 104 mean success, as in onReceive; any other code is passed on with the
		// command's result data as the message.
		if( code == 0 || code == 104 ) {
			fireOnAdReceived();
		}else {
			fireOnAdReceiveAdFailed(code, (String)command.getResultData());
		}
	}

	@Override
	public void onReceive(int code)
	{
		String msg = null;
		
		// Read before the switch fires anything, so the check at the end reflects the flag on
		// entry, not the event fired here.
		boolean isResultFired = this.isResultFired;
		
		switch(code)
		{
		// Codes 0 and 104 are success. Every other code gets a named message, and unlisted codes
		// get ERROR_UNKNOWN. For example, code 103 logs and fires a failure with the message
		// ERROR_NO_ADS.
		case 0: case 104:
			Logger.writeLog(LogLevel.Debug, "AdPost - ad received : " + code);
			fireOnAdReceived();
			break;
		case 3:
			msg = "ERROR_NETWORK";
			break;
		case 4:
			msg = "ERROR_INVALID_REGION";
			break;
		case 5:
			msg = "ERROR_INVALID_STATE";
			break;
		case 101:
			msg = "ERROR_INTERNAL";
			break;
		case 102:
			msg = "ERROR_INVALID_REQUEST";
			break;
		case 103:
			msg = "ERROR_NO_ADS";
			break;
		case 105:
			msg = "ERROR_INVALID_MEDIA";
			break;
		case 106:
			msg = "ERROR_INVALID_CHANNEL";
			break;
		default:
			msg = "ERROR_UNKNOWN";
			break;
		}
		
		if( msg != null ) {
			Logger.writeLog(LogLevel.Debug, "AdPost - ad receive failed : " + code + "(" + msg + ")");
			fireOnAdReceiveAdFailed(code, msg);
		}
		
		// A result is kept for the next reload to replay only when one had already been fired. On
		// success msg is still null, so a replay of 0 or 104 carries a null message.
		if( isResultFired ) {
			hasRecentResult = true;
			lastResultCode = code;
			lastResultMessage = msg;
		}
	}
}

/*
 * Drives banner and interstitial ads from the Millennial Media SDK, with this object as the
 * RequestListener for both. initSdk initializes the SDK per Activity, tracked by a static weak
 * reference, and each load path calls it first. A banner is requested with getAd and added hidden.
 * An interstitial is fetched, then requestCompleted either marks it ready for a later show (when
 * loadOnly is set) or displays it at once. interstitialReady links requestCompleted to show.
 */
package com.admixer;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.admixer.Logger.LogLevel;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

public class MillennialAdAdapter extends BaseAdAdapter implements RequestListener {

	MMAdView bannerView;
	MMInterstitial interstitial;
	boolean interstitialReady = false;
	/**
	 * Static and weak: all instances share it, and it records the last Activity given to initSdk
	 * without keeping that Activity from being collected.
	 */
	static WeakReference activityRef;
	
	void initSdk(Activity activity) {
		// Initializes again when nothing is recorded, when the recorded Activity was collected
		// (get returns null), or when a different Activity arrives.
		if( activityRef  == null || activityRef.get() != activity ) {		// initialize the SDK once per activity
			activityRef = new WeakReference(activity);

			MMSDK.initialize(activity);
		}
	}
	
	@Override
	public boolean canLoadOnly(boolean defaultFlag) {
		// Passes the caller's default through, so load-only mode is whatever the caller proposes;
		// requestCompleted reads the result as loadOnly.
		return defaultFlag;
	}

	@Override
	public void closeAdapter() {
		super.closeAdapter();
		
		if( bannerView != null ) {
			bannerView.setListener(null);
			bannerView = null;
		}
		
		if( interstitial != null ) {
			interstitial.setListener(null);
			interstitial = null;
		}
	}

	@Override
	public String getAdapterName() {
			
		return "millennial";
	}

	@Override
	public View getView() {
		return bannerView;
	}

	@Override
	public boolean loadAd(Activity activity, RelativeLayout parentLayout) {
		
		boolean res = false;
		try
		{
			initSdk(activity);
			
			bannerView = new MMAdView(activity);
			
			bannerView.setApid(appCode);

			MMRequest request = new MMRequest();
			
			bannerView.setMMRequest(request);
			
			// default id
			bannerView.setId(MMSDK.getDefaultAdId());
			
			// initial ad width and height
			bannerView.setWidth(320);
			bannerView.setHeight(50);
			
			bannerView.setListener(this);
			// The ad is requested before the view is attached; the outcome arrives later through
			// requestCompleted or requestFailed.
			bannerView.getAd();
			
			// The layout uses the same 320x50 size, converted from dp to pixels by
			// DisplayUtil.PixelFromDP.
			int w = DisplayUtil.PixelFromDP(activity, 320.0f);
			int h = DisplayUtil.PixelFromDP(activity, 50.0f);
			
			FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(w, h);
			parentLayout.addView(bannerView, l);
			bannerView.setVisibility(View.GONE);
			
			res = true;
		}
		catch(Throwable tr)
		{
			tr.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean loadInterstitialAd(Activity activity,
			RelativeLayout parentLayout) {
		boolean res = false;
		try
		{
			initSdk(activity);

			interstitial = new MMInterstitial(activity);
			interstitial.setApid(appCode);
			
			interstitial.setListener(this);
			
			MMRequest request = new MMRequest();
			interstitial.fetch(request);
			
			res = true;
		}
		catch(Throwable tr)
		{
			tr.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean show() {
		boolean res = false;
		// Displays only an interstitial that requestCompleted marked ready. The flag is cleared
		// first, so a second show returns false until another fetch completes.
		if(interstitialReady && interstitial != null)
		{
			interstitialReady = false;
			interstitial.display();
			fireOnInterstitialAdShown();

			res = true;
		}		
		return res;
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad) {
		Logger.writeLog(LogLevel.Debug, "[MM]MMAdOverlayClosed");
		
		// With no interstitial, an overlay close is only logged.
		if(interstitial != null)
		{
			fireOnInterstitialAdClosed();
		}
	}

	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		Logger.writeLog(LogLevel.Debug, "[MM]MMAdOverlayLaunched");
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
		Logger.writeLog(LogLevel.Debug, "[MM]MMAdRequestIsCaching");
	}

	@Override
	public void onSingleTap(MMAd ad) {
		Logger.writeLog(LogLevel.Debug, "[MM]onSingleTap");
	}

	@Override
	public void requestCompleted(MMAd ad) {
		Logger.writeLog(LogLevel.Debug, "[MM]requestCompleted");
		
		// For an interstitial in load-only mode, it is marked ready and received is fired.
		// Otherwise display is attempted now; if it returns false, failure -1 is fired and no
		// received event follows. With no interstitial, received is fired directly.
		if(interstitial != null)
		{
			if(loadOnly)
			{
				interstitialReady = true;
			}
			else if(interstitial.display() == false)
			{
				fireOnAdReceiveAdFailed(-1, "[MM]displayError");
				return;
			}
		}
		fireOnAdReceived();
		
		// Shown is fired after received, and only when display already happened above.
		if(loadOnly == false && interstitial != null)
		{
			fireOnInterstitialAdShown();
		}
	}
	
	@Override
	public void requestFailed(MMAd ad, MMException e) {
		Logger.writeLog(LogLevel.Debug, "[MM]requestFailed");
		// Failure code and message come straight from the SDK exception.
		fireOnAdReceiveAdFailed(e.getCode(), e.getMessage());
	}
}

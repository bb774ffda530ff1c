/*
 * Wraps the AdHub SDK's banner view and interstitial behind the BaseAdAdapter contract. loadAd
 * builds, attaches and starts a hidden banner, and loadInterstitialAd builds and starts an
 * interstitial. Both register this object as the SDK listener, and the callbacks at the end
 * forward results to the base class's fire methods. closeAdapter detaches both listeners and drops
 * both references; show returns false, so nothing is held back for a later display.
 */
package com.admixer;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.ad.AdHubInterstitial;
import com.sec.android.ad.AdHubView;
import com.sec.android.ad.AdInterstitialListener;
import com.sec.android.ad.AdNotificationListener;
import com.sec.android.ad.info.AdSize;

public class AdHubAdapter extends BaseAdAdapter implements AdInterstitialListener, AdNotificationListener
{
	AdHubView adView;
	AdHubInterstitial interstitial;
	
	@Override
	public boolean canLoadOnly(boolean defaultFlag) {
		return false;
	}

	@Override
	public void closeAdapter() {
		super.closeAdapter();
		
		if(adView != null) {
			adView.stopAd();
			adView.setListener(null);
			adView = null;
		}
		
		if(interstitial != null) {
			interstitial.setListener(null);
			interstitial = null;
		}
	}

	@Override
	public String getAdapterName() {
		return "adhub";
	}

	@Override
	public View getView() {
		return adView;
	}

	@Override
	public boolean loadAd(Activity activity, RelativeLayout parentLayout) {
		
		boolean res = false;
		try
		{
			adView = new AdHubView(activity);
			
			RelativeLayout.LayoutParams reLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			parentLayout.addView(adView, reLayoutParam);
			
			// idx stays 0, the first AdSize constant, if looking up BANNER_320x50 throws (for
			// example a NoSuchFieldError when the SDK's AdSize lacks that constant); values()[idx]
			// then picks the size by position.
			int idx = 0;
			try {
				idx = AdSize.BANNER_320x50.ordinal();
			}catch(Throwable ignored){}
			
			adView.init(activity, appCode, AdSize.values()[idx]);
			// The banner starts hidden, and nothing in this class sets it visible again.
			adView.setVisibility(View.GONE);
			adView.setListener(this);
			
			adView.startAd();
			
			res = true;
		}
		catch(Throwable tr)
		{
			// Any failure yields false, including one after the view was already added to
			// parentLayout; in that case the view stays attached and adView keeps its reference.
			tr.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean loadInterstitialAd(Activity activity, RelativeLayout parentLayout) {

		boolean res = false;
		try
		{
			interstitial = new AdHubInterstitial(activity, appCode);
			interstitial.setListener(this);
			interstitial.startAd();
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
		return false;
	}

	@Override
	public void onAdFailed(AdHubView view, Exception ex) {
		// Banner and interstitial failures both report the fixed code 1, with the exception's text
		// as the message.
		fireOnAdReceiveAdFailed(1, ex.toString());
	}

	@Override
	public void onAdInterstitialClosed(AdHubInterstitial ad) {
		fireOnInterstitialAdClosed();
	}

	@Override
	public void onAdInterstitialFailed(AdHubInterstitial ad, Exception ex) {
		fireOnAdReceiveAdFailed(1, ex.toString());
	}

	@Override
	public void onAdInterstitialReceived(AdHubInterstitial ad) {
		fireOnAdReceived();
	}

	@Override
	public void onAdReceived(AdHubView view) {
		fireOnAdReceived();
	}
}

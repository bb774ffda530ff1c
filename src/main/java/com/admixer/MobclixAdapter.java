/*
 * Connects Mobclix banner and full-screen ads to BaseAdAdapter, registering this object as
 * listener on each view. loadAd creates and attaches the banner, whose visibility then follows the
 * load success and failure callbacks. loadInterstitialAd creates a full-screen view that requests
 * and displays in one step, so show has nothing to display and returns false. closeAdapter unhooks
 * and destroys only the banner view.
 */
package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.json.JSONObject;

public class MobclixAdapter extends BaseAdAdapter implements MobclixAdViewListener, MobclixFullScreenAdViewListener{

	MobclixMMABannerXLAdView bannerView;
	MobclixFullScreenAdView fullScreenView;
	

	@Override
	public void initAdapter(Context context, JSONObject jsonAdInfo, AdInfo adInfo)
	{
		super.initAdapter(context, jsonAdInfo, adInfo);
	}
	
	public boolean isSupportClickEvent()
	{
		return true;
	}
	
	public String keywords()
	{
		return null;
	}

	public String query()
	{
		return null;
	}
	
	@Override
	public boolean canLoadOnly(boolean defaultFlag) {
		return false;
	}

	@Override
	public void closeAdapter() {
		super.closeAdapter();
		
		if(bannerView != null)
		{
			bannerView.removeMobclixAdViewListener(this);
			bannerView.destroy();
			bannerView = null;
		}
		
	}

	@Override
	public String getAdapterName() {

		return "mobclix";
	}

	@Override
	public View getView() {
		return bannerView;
	}

	@Override
	public boolean loadAd(Activity activity, RelativeLayout parentLayout) {
		boolean res = false;
		// appCode only gates loading here; it is not passed to either Mobclix view.
		if(this.appCode == null)
		{
			return res;
		}
		
		try
		{
			// The banner keeps its default visibility and gets no start call; onSuccessfulLoad and
			// onFailedLoad toggle its visibility later.
			bannerView = new MobclixMMABannerXLAdView(activity);
			bannerView.addMobclixAdViewListener(this);
			
			RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			reLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			bannerView.setLayoutParams(reLayout);
			
			parentLayout.addView(bannerView);
			
			res = true;
		}
		catch(Exception e)
		{
			// Only Exception is caught, so an Error thrown by the SDK reaches the caller instead
			// of turning into false.
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean loadInterstitialAd(Activity activity,
			RelativeLayout parentLayout) {
		boolean res = false;
		if(this.appCode == null)
		{
			return res;
		}
		
		// There is no try/catch here, and true means only that the request was started:
		// requestAndDisplayAd both fetches and shows, with the outcome arriving through
		// onFinishLoad or onFailedLoad.
		this.fullScreenView = new MobclixFullScreenAdView(activity);
		this.fullScreenView.addMobclixAdViewListener(this);
		this.fullScreenView.requestAndDisplayAd();
		
		res = true;
		return res;
	}

	@Override
	public boolean show() {

		return false;
	}

	@Override
	public void onAdClick(MobclixAdView sender) {}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adView, String url) {}

	
	@Override
	public void onDismissAd(MobclixFullScreenAdView adView) {
		fireOnInterstitialAdClosed();
	}

	@Override
	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		// These two codes return silently, with no hiding and no failure event. Any other code,
		// for example -503, hides the banner and fires a failure with the message "Ad Request
		// Failed(-503)".
		if(errorCode == -777777 || errorCode == -999999)
		{
			return;
		}
		if(this.bannerView != null)
		{
			this.bannerView.setVisibility(View.GONE);
		}
		fireOnAdReceiveAdFailed(errorCode, "Ad Request Failed("+errorCode+")");
	}


	@Override
	public void onFailedLoad(MobclixFullScreenAdView adView, int errorCode) {
		// Interstitial failures pass the code through with their own message prefix and touch no
		// view.
		fireOnAdReceiveAdFailed(errorCode, "Interstitial Ad Request Failed("+errorCode+")");
	}

	@Override
	public void onFinishLoad(MobclixFullScreenAdView adView) {
		fireOnAdReceived();
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adView, int allocationId) {

		return false;
	}

	@Override
	public void onPresentAd(MobclixFullScreenAdView adView) {


	}

	
	@Override
	public void onSuccessfulLoad(MobclixAdView adView) {
		// The banner is made visible only on a successful load, then received is fired.
		if(this.bannerView != null)
		{
			this.bannerView.setVisibility(View.VISIBLE);
		}
		fireOnAdReceived();
	}
}

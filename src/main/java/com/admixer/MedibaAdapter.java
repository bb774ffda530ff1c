/*
 * Hosts a MasAdView banner for BaseAdAdapter. loadAd sets the view's id from appCode, attaches the
 * view hidden to the parent layout, installs a MedibaAdListener built around this adapter, and
 * starts it. The adapter is banner only: loadInterstitialAd and show return false, and
 * closeAdapter stops and destroys the view.
 */
package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import mediba.ad.sdk.android.openx.MasAdView;

import org.json.JSONObject;

public class MedibaAdapter extends BaseAdAdapter
{
	MasAdView masAdView;
	
	@Override
	public void initAdapter(Context context, JSONObject jsonAdInfo, AdInfo adInfo)
	{
		super.initAdapter(context, jsonAdInfo, adInfo);
	}
	
	public boolean isSupportClickEvent()
	{
		return true; 
	}
	
	@Override
	public boolean canLoadOnly(boolean defaultFlag) {
		return false;
	}

	@Override
	public void closeAdapter() {
		super.closeAdapter();
		
		if(masAdView != null)
		{
			masAdView.stop();
			masAdView.destroy();
			masAdView = null;
		}
	}

	@Override
	public String getAdapterName() {
		
		return "mediba";
	}

	@Override
	public View getView() {
		return masAdView;
	}

	@Override
	public boolean loadAd(Activity activity, RelativeLayout parentLayout) {

		// A null appCode returns false before any view is created.
		if( appCode == null ) {
			return false;
		}
		
		masAdView = new MasAdView(activity);
		
		// setSid is tried first. Any Throwable, such as NoSuchMethodError, falls back to calling
		// setAuid by reflection; if that fails too, the error is only printed and loading
		// continues with no id set.
		try {
			masAdView.setSid(appCode);
		} catch (Throwable e) {
			// older SDK versions only offer setAuid
			try {
				Method method = masAdView.getClass().getMethod("setAuid", String.class);
				method.invoke(masAdView, appCode);
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
		
		RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		masAdView.setLayoutParams(reLayout);
		// Starts hidden; this class never makes it visible.
		masAdView.setVisibility(View.GONE);

		parentLayout.addView(masAdView);
		
		// SDK events reach this adapter through a MedibaAdListener wrapper; this class does not
		// implement the SDK listener itself.
		masAdView.setAdListener(new MedibaAdListener(this));
		masAdView.start();

		// Returns true even when neither id setter succeeded.
		return true;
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

	
}

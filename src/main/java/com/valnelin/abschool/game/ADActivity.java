/*
 * Game activity base that records the screen size in portrait form, sizes a bottom strip for ads
 * from it, and fills that strip with an AdWhirl banner. In onCreate the size is stored first,
 * because the strip height is computed from it; the banner is added last.
 */
package com.valnelin.abschool.game;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlLayout.AdWhirlInterface;
import com.valnelin.abschool.R;
import com.valnelin.framework.impl.GLGame;

public abstract class ADActivity extends GLGame implements AdWhirlInterface {

	/**
	 * Static, so these are shared by every instance and overwritten on each onCreate.
	 */
	public static int Width;
	public static int Height;
	public LinearLayout layAD;
	private AdWhirlLayout adWhirlLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenOrientation();
		layAD = (LinearLayout) findViewById(R.id.lay_ad);
		int ad_height = getAdViewHeight();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layAD.getLayoutParams();
		params.height = ad_height;
		params.gravity= Gravity.BOTTOM;
		layAD.setLayoutParams(params);
		setAdWhirl();
	}

	// Stores the screen size as portrait: Width is always the shorter side
	private void setScreenOrientation() {
		WindowManager wm=(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		Display d= wm.getDefaultDisplay();
		if (d.getWidth()>d.getHeight()) {
			Width=d.getHeight();
			Height=d.getWidth();
		}else{
			Width=d.getWidth();
			Height=d.getHeight();
		}
	}

	/**
	 * Defaults to a ninth of the portrait height, e.g. Height 800 gives 88; portrait widths 320
	 * and 480 get fixed heights of 52 and 78 instead.
	 */
	protected int getAdViewHeight() {
		int ad_height = Height/9;
		switch (Width) {
		case 320:
			ad_height=52;
			break;
		case 480:
			ad_height=78;
			break;
		}
		return ad_height;
	}
	/**
	 * The banner spans the strip's width, takes its own height, and sits at the strip's bottom.
	 */
	private LinearLayout.LayoutParams getAdLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.BOTTOM;
		return params;
	}

	private void setAdWhirl() {
		// AdWhirl SDK key of the ad account
        adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_SDK_KEY");   
        adWhirlLayout.setLayoutParams(getAdLayoutParams());
        layAD.addView(adWhirlLayout);   
        // Registers this activity to receive AdWhirl's generic callbacks.
        adWhirlLayout.setAdWhirlInterface(this);
        layAD.invalidate();
        adWhirlLayout.bringToFront();
	}

	@Override
	public void adWhirlGeneric() {
		Log.i("AdWhirl SDK", "In adWhirlGeneric()");  
	}


}

package com.valnelin.abschool;

import android.view.View;
import android.widget.LinearLayout;

import com.admixer.AdView;

/**
 * An activity with the AdMixer banner in its lay_ad.
 */
public class BaseAdmixerActivity extends BaseActivity {
	protected LinearLayout layAD;
	protected AdView adView;

	/**
	 * Binds lay_ad of the content view and shows the banner in it, or hides it.
	 */
	protected void setAdControl(boolean showAD) {
		// Must run after setContentView, or lay_ad is not found.
		layAD = (LinearLayout) findViewById(R.id.lay_ad);
		if (showAD) {
			adView = new AdView(this);
			layAD.addView(adView);
		} else {
			layAD.setVisibility(View.GONE);
		}
	}

	/**
	 * The banner keeps the 320 by 52 shape of the ad at any width.
	 */
	protected int getAdViewHeight(int width) {
		// Integer arithmetic rounds down: a width of 640 gives 104, and 100 gives 16.
		return width * 52 / 320;
	}
}

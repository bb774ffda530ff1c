/*
 * Shows a full-screen gift background image whose fetch is counted by countingListener; tapping
 * the image closes this screen and opens the scratch screen through PlayAds.show.
 */
package com.zaldenia.playads.delegate;

import android.view.View;
import android.widget.ImageView;

import com.zaldenia.playads.PlayAds;
import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;

public class GiftScreenDelegate extends AbstractDelegate {

	/** References to UI elements go here. **/
	private ImageView mBackgroundPresentIv;

	public GiftScreenDelegate(PlayAdsActivity act, Settings settings, Promo game) {
		super(act, settings);
	}

	@Override
	protected PlayAdsType getType() {
		return PlayAdsType.GIFT_SCREEN;
	}

	@Override
	protected String getContentViewLayoutName() {
		return "al_activity_gift_screen";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBackgroundPresentIv = (ImageView) findViewById("presents_background");
		mBackgroundPresentIv.setOnClickListener(this);

		/** Background image **/
		countingListener.incrementCount(1);
		// Unscaled fetch into the view that also takes the tap, so the image itself acts as the
		// button.
		imageFetcher.attachUnscaled(imgUrlUtil.getGiftBackgroundImgUrl(), mBackgroundPresentIv, countingListener);

	}

	@Override
	public void onClick(View v) {
		if (v == mBackgroundPresentIv) {
			// Finishes this activity and then asks PlayAds to show the scratch screen from it.
			act.finish();
			PlayAds.show(act, PlayAdsType.SCRATCH_SCREEN);
		} else {
			super.onClick(v);
		}
	}

}

package com.zaldenia.playads.delegate;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.http.image.ImageFetchListenerAdapter;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;

import org.droidparts.net.image.ImageFetchListener;
import org.droidparts.util.ui.ViewUtils;

public class LightWeightDelegate extends AbstractDelegate {

	private final Promo game;
	/** References to UI elements go here. **/
	private ImageView imgView;
	/**
	 * Forwards each fetch to the counting listener, then shows the close button once the image
	 * has loaded or failed to load.
	 */
	private final ImageFetchListener listener = new ImageFetchListenerAdapter() {
		@Override
		public void onFetchCompleted(ImageView imageView, String imgUrl, Bitmap bm) {
			countingListener.onFetchCompleted(imageView, imgUrl, bm);
			ViewUtils.setInvisible(false, closeBtn);
		}

		@Override
		public void onFetchFailed(ImageView imageView, String imgUrl, Exception e) {
			countingListener.onFetchFailed(imageView, imgUrl, e);
			ViewUtils.setInvisible(false, closeBtn);
		}
	};

	public LightWeightDelegate(PlayAdsActivity act, Settings settings, Promo game) {
		super(act, settings);
		this.game = game;
	}

	@Override
	protected String getContentViewLayoutName() {
		return "al_activity_light_weight";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		imgView = (ImageView) findViewById("view_image");
		imgView.setOnClickListener(this);
		showAd();
	}

	@Override
	protected PlayAdsType getType() {
		return PlayAdsType.LIGHT_WEIGHT;
	}

	@Override
	public void onClick(View v) {
		if (v == imgView) {
			showInPlayStore(game);
		} else {
			super.onClick(v);
		}
	}

	private void showAd() {
		// The close button stays gone until the image arrives, so the ad cannot be closed while
		// blank.
		ViewUtils.setGone(true, closeBtn);
		countingListener.incrementCount(1);
		// Uses the local listener, not countingListener, so the close button is restored on
		// completion or failure.
		imageFetcher.attachScaled(imgUrlUtil.getLightWeightImgUrl(game), imgView, listener);
	}

}

/*
 * Activity delegate for the scratch-card ad, which puts a scratchable front image over a
 * ScratchBackView holding the promo. A background thread started in onResume checks once a second
 * whether half of the front image has been scratched. When it has, the thread posts
 * autoCompleteScratching to the UI handler, which fades out the front layer and shows any promo
 * text. onPause interrupts the thread, so checking runs only while the delegate is resumed.
 */
package com.zaldenia.playads.delegate;

import android.view.View;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.ui.anim.AnimationHelper;
import com.zaldenia.playads.ui.widget.ScratchBackView;
import com.zaldenia.playads.ui.widget.ScratchImageView;
import com.zaldenia.playads.util.Res;

import org.droidparts.concurrent.thread.BackgroundThread;
import org.droidparts.util.Strings;

public class ScratchScreenDelegate extends AbstractDelegate {

	private final Promo mGame;

	private ScratchImageView mScratchView;
	private ScratchBackView scratchBackView;

	private ScratchCheckThread scratchCheckThread;

	public ScratchScreenDelegate(PlayAdsActivity act, Settings settings,
			Promo game) {
		super(act, settings);
		mGame = game;
	}

	@Override
	protected PlayAdsType getType() {
		return PlayAdsType.SCRATCH_SCREEN;
	}

	@Override
	protected String getContentViewLayoutName() {
		return "al_activity_scratch_screen";
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mScratchView = (ScratchImageView) findViewById("view_scratch");
		int holePx = Res.dpPxSize(act, "al_scratch_screen_hole_radius");
		mScratchView.setHoleRadiusPx(holePx);

		scratchBackView = (ScratchBackView) findViewById("view_scratch_back");
		scratchBackView.init(imageFetcher, settings, mGame, countingListener,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showInPlayStore(mGame);
					}
				});

		// Adds one pending load to countingListener for the front image attached next, alongside
		// the images loaded by the back view.
		countingListener.incrementCount(1);
		imageFetcher.attachUnscaled(imgUrlUtil.getScratchFrontImgUrl(), mScratchView,
				countingListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		scratchCheckThread = new ScratchCheckThread();
		scratchCheckThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Relies on onResume having created the thread first.
		scratchCheckThread.interrupt();
		scratchCheckThread = null;
	}

	private void autoCompleteScratching() {
		// Runs on the UI thread, posted by the check thread.
		AnimationHelper.fadeOut(mScratchView, 500);
		String promoTxt = mGame.getPromoText();
		if (Strings.isNotEmpty(promoTxt)) {
			scratchBackView.showPromoText(promoTxt);
		}
	}

	private class ScratchCheckThread extends BackgroundThread {

		private static final int A_LITTLE = 1000;

		public ScratchCheckThread() {
			super("ScratchCheckThread");
		}

		@Override
		public void run() {
			// The loop ends on interrupt, whether flagged or thrown during sleep, or after the
			// first success, so completion is posted at most once per resume.
			while (!isInterrupted()) {
				try {
					Thread.sleep(A_LITTLE);
					boolean check = mScratchView.isScratchedPercent(50);
					if (check) {
						// View changes are posted to the handler because this loop runs off the UI
						// thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								autoCompleteScratching();
							}
						});
						break;
					}
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
}

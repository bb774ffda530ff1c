/*
 * Runs a card-matching memory game over promo icons. setContent fills 16 cells, repeating promos
 * when fewer are given, and shuffles them. Each cell is a flipper with a back image from settings
 * and a front promo icon. A click flips a card and remembers the first open one. When a second
 * card opens, input is locked and a delayed check either blinks the pair and reports the promo to
 * the win listener, or flips both cards back and unlocks input. Delayed steps run through a
 * Handler bound to the thread that built the adapter.
 */
package com.zaldenia.playads.delegate.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.ui.anim.FlipAnimationHelper;
import com.zaldenia.playads.util.Res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;

public class MemoryGameAdapter extends BaseCountingPromoAdapter implements
		View.OnClickListener {

	public static interface MemoryGameWinListener {
		void notifyWon(Promo w);
	}

	private static final int FLIP_DURATION = 100;
	private static final long WAIT_TIMEOUT = 500;
	private static final int GAMES_COUNT = 16;
	private static final int BLINK_COUNT = 4;
	private static final int BLINKING_TOTAL_TIME = 1000;

	private final Settings settings;
	private CellHolder mOpenedHolder;
	private int mOpenedHoldersCount;
	private MemoryGameWinListener mWinListener;
	private boolean bGameLock;
	private final Handler mHandler;

	public MemoryGameAdapter(Context ctx, ImageFetcher imageFetcher,
			Settings settings, CountingListener countingListener,
			MemoryGameWinListener listener) {
		super(ctx, imageFetcher, countingListener);
		this.settings = settings;
		mWinListener = listener;
		mHandler = new Handler();
	}

	@Override
	public void setContent(Collection<Promo> coll) {
		super.setContent(spreadGames(GAMES_COUNT, coll));
	}

	@Override
	protected int adjustTotalCount(int count) {
		// Doubles the counted positions, since each cell loads two images, a back and a front.
		return count * 2;
	}

	@Override
	protected View getView(int pos, View view) {
		if (view == null) {
			view = Res.inflate(getContext(), "al_memory_game_cell");
			CellHolder holder = new CellHolder();
			holder.flipperView = (ViewFlipper) Res.findViewById(view,
					"al_view_flipper");
			holder.backView = (ImageView) Res.findViewById(view, "al_view_back");
			holder.frontView = (ImageView) Res.findViewById(view,
					"al_view_front");
			holder.overlayView = Res.findViewById(view, "al_view_overlay");
			view.setTag(holder);
			// The adapter is the click listener for every cell it inflates, and the holder's
			// position is refreshed on every bind.
			view.setOnClickListener(this);
		}
		CellHolder holder = (CellHolder) view.getTag();
		Promo game = getItem(pos);
		holder.position = pos;
		String frontUrl = game.getIconUrl();
		// Every cell uses the first memory card image in settings as its back.
		String backUrl = settings.assets.memoryCardImages.get(0).portraitUrl;
		imageFetcher.attachUnscaled(backUrl, holder.backView,
				countingListener);
		imageFetcher.attachScaledRounded(frontUrl,
				holder.frontView, countingListener);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (bGameLock) {
			return;
		}
		final CellHolder holder = (CellHolder) view.getTag();

		// Ignores a tap on the card that is already open, so it can't be matched with itself.
		if (null != mOpenedHolder && mOpenedHolder.position == holder.position) {
			// Second click on the same element
			return;
		}

		flip(holder.flipperView);
		// The card counts as opened when, after the flip, the flipper no longer shows child 0.
		if (!isShowingFrontImage(holder.flipperView)) {
			mOpenedHoldersCount++;
		}

		// On the second open card the pair is checked; otherwise this card becomes the remembered
		// one.
		if (mOpenedHoldersCount == 2) {
			startCheckForWinTask(holder);
		} else {
			mOpenedHolder = holder;
		}
	}

	/**
	 * Flips both cards of a failed pair back and clears the open-card state, so the next tap
	 * starts a new pair.
	 */
	private void reset(CellHolder holder) {
		flip(holder.flipperView);
		flip(mOpenedHolder.flipperView);
		mOpenedHolder = null;
		mOpenedHoldersCount = 0;
	}

	private static void flip(ViewFlipper flipper) {
		FlipAnimationHelper.flipTransition(flipper,
				isShowingFrontImage(flipper) ? FlipAnimationHelper.FlipDirection.LEFT_RIGHT
						: FlipAnimationHelper.FlipDirection.RIGHT_LEFT, FLIP_DURATION);
	}

	private static boolean isShowingFrontImage(ViewFlipper flipper) {
		return flipper.getDisplayedChild() == 0;
	}

	public void startCheckForWinTask(final CellHolder holder) {
		// lock input until the pair has been checked
		bGameLock = true;
		// Matches by Promo.equals on the items at the two cells' positions.
		boolean sameGame = getItem(mOpenedHolder.position).equals(
				getItem(holder.position));
		if (sameGame) {
			// right guess
			Runnable r = new Runnable() {
				@Override
				public void run() {
					winBlink(mOpenedHolder.overlayView, holder.overlayView);
					mOpenedHoldersCount = 0;
				}
			};
			// On a match the overlays blink after 200 ms, and mOpenedHolder stays set until
			// winBlink reports the win. Input stays locked on this path.
			mHandler.postDelayed(r, 200);

		} else {
			// wrong guess, flip both cards back
			Runnable r = new Runnable() {
				@Override
				public void run() {
					reset(holder);
					bGameLock = false;
				}
			};
			// On a mismatch both cards stay visible for WAIT_TIMEOUT (500 ms) before flipping back
			// and unlocking input.
			mHandler.postDelayed(r, WAIT_TIMEOUT);
		}
	}

	private static ArrayList<Promo> spreadGames(int num,
			Collection<Promo> coll) {
		ArrayList<Promo> inGames = new ArrayList<Promo>(coll);
		Random r = new Random();
		ArrayList<Promo> spreadedGames = new ArrayList<Promo>();

		// Example: 6 promos fill indices 0 to 5 in order, the other 10 cells are random picks
		// among them, and the list is then shuffled. An empty collection makes nextInt(0) throw.
		// Promos beyond the first 16 are never used.
		for (int i = 0; i < num; i++) {
			int index = i;
			if (index >= inGames.size()) {
				index = r.nextInt(inGames.size());
			}
			spreadedGames.add(inGames.get(index));
		}
		Collections.shuffle(spreadedGames);
		return spreadedGames;
	}

	/**
	 * Win effect
	 */
	private void winBlink(View cover1, View cover2) {
		// Both overlays share one blink animation lasting BLINKING_TOTAL_TIME, and the win is
		// reported after that same delay, before the open card is cleared.
		Animation anim = FlipAnimationHelper.getBlinkAnimation(
				BLINKING_TOTAL_TIME, BLINK_COUNT);

		cover1.setVisibility(View.VISIBLE);
		cover2.setVisibility(View.VISIBLE);

		cover1.startAnimation(anim);
		cover2.startAnimation(anim);

		Runnable r = new Runnable() {
			@Override
			public void run() {
				mWinListener.notifyWon(getItem(mOpenedHolder.position));
				mOpenedHolder = null;
			}
		};
		mHandler.postDelayed(r, BLINKING_TOTAL_TIME);
	}

	private static class CellHolder {
		ViewFlipper flipperView;
		ImageView backView, frontView;
		View overlayView;
		int position;
	}
}

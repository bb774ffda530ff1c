/*
 * Slot-machine ad with three wheels, each showing the same promos; the spin button scrolls all
 * three wheels at once. doSpin picks the outcome before spinning: with a 30% chance, or always
 * from the third spin on, every wheel is steered to one random promo; otherwise each wheel stops
 * at a random item. Scroll callbacks track moving wheels in a set, so the start and stop handling
 * runs once per spin of all wheels. If all three wheels stop on equal promos, the win state shows
 * for two seconds and then opens that promo in the Play Store; otherwise the button is enabled
 * again.
 */
package com.zaldenia.playads.delegate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.delegate.adapter.SlotWheelViewAdapter;
import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.ui.widget.BulbSet;
import com.zaldenia.playads.ui.widget.SlotWheelView;
import com.zaldenia.playads.ui.widget.kankan.OnWheelScrollListener;
import com.zaldenia.playads.ui.widget.kankan.WheelView;
import com.zaldenia.playads.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class SlotMachineDelegate extends AbstractDelegate implements OnWheelScrollListener {

	/**
	 * Each spin scrolls back through ten full turns of the wheel, plus the offset to the target.
	 */
	private static final int REVOLUTIONS_K = 10;// the greater - the
	// more intensive

	private static final int WHEEL_1_SPIN_TIME = 3000;// the greater
	// - the longer this
	// wheel stops
	private static final int WHEEL_2_SPIN_TIME = 3500;// the greater
	// - the longer this
	// wheel stops
	private static final int WHEEL_3_SPIN_TIME = 4000;// the greater
	// - the longer this
	// wheel stops

	private static final int WIN_STATE_DURATION = 2000;
	/**
	 * Compared as nextFloat() <= 0.3, so about 30% of spins are steered to a win.
	 */
	private static final float WIN_PROBABILITY = 0.3f;//30%
	/**
	 * From the third spin on, spinTry >= 3 forces a win; spinTry is never reset.
	 */
	private static final int FORCE_WIN_TRY_COUNT = 3;

	private final List<Promo> promos;

	private View contentView;

	private SlotWheelView wheel1View;
	private SlotWheelView wheel2View;
	private SlotWheelView wheel3View;

	private BulbSet bulbSet;

	private Button spinButton;
	private TextView statusText;

	private SlotWheelViewAdapter wheel1Adapter;
	private SlotWheelViewAdapter wheel2Adapter;
	private SlotWheelViewAdapter wheel3Adapter;

	/**
	 * Holds the hash codes of wheels that are still scrolling.
	 */
	private final HashSet<Integer> spinning = new HashSet<Integer>();

	private int spinTry = 0;
	private final Random rand = new Random();

	public SlotMachineDelegate(PlayAdsActivity act, Settings settings, List<Promo> promos) {
		super(act, settings);
		this.promos = promos;
	}

	@Override
	protected PlayAdsType getType() {
		return PlayAdsType.SLOT_MACHINE;
	}

	@Override
	protected String getContentViewLayoutName() {
		return "al_activity_slot_machine";
	}

	@Override
	public void onCreate() {
		super.onCreate();

		contentView = findViewById("view_content");
		wheel1View = (SlotWheelView) findViewById("view_wheel_1");
		wheel2View = (SlotWheelView) findViewById("view_wheel_2");
		wheel3View = (SlotWheelView) findViewById("view_wheel_3");
		initSlotsHack();

		spinButton = (Button) findViewById("btn_spin");
		statusText = (TextView) findViewById("slots_info_bar");

		// Eight bulbs, with ids view_bulb_1 to view_bulb_8.
		ImageView[] bulbs = new ImageView[8];
		for (int i = 0; i < bulbs.length; i++) {
			bulbs[i] = (ImageView) findViewById("view_bulb_" + (i + 1));
		}
		bulbSet = new BulbSet(bulbs);

		spinButton.setOnClickListener(this);

		initViews(settings);
		initWheels();
	}

	@Override
	public void onStop() {
		super.onStop();
		bulbSet.stopBlinking();
	}

	@Override
	public void onClick(View v) {
		if (v == spinButton) {
			doSpin();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onResourcesLoaded() {
		// The real adapters and this scroll listener are attached only after resources load; until
		// then the wheels keep the empty adapter from initSlotsHack.
		initWheelView(wheel1View, wheel1Adapter);
		initWheelView(wheel2View, wheel2Adapter);
		initWheelView(wheel3View, wheel3Adapter);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Checked before adding, so only the first wheel to start triggers startedSpinning.
		if (spinning.isEmpty()) {
			startedSpinning();
		}
		spinning.add(wheel.hashCode());
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		spinning.remove(wheel.hashCode());
		// Only the last wheel to stop triggers stoppedSpinning.
		if (spinning.isEmpty()) {
			stoppedSpinning();
		}
	}

	private void initViews(Settings settings) {
		ViewUtil.addTint(contentView.getBackground(),
				settings.colors.slotMachineBackgroundColor);
		statusText.setTextColor(settings.colors.slotMachineTextColor);
		statusText.setText(settings.strings.slotMachineSpinPrompt);
		spinButton.setText(settings.strings.slotMachineButton);
		ViewUtil.addTint(spinButton.getBackground(),
				settings.colors.slotMachineButtonColor);
	}

	/**
	 * Gives the wheels an empty adapter with a no-op counter, so they have an adapter before the
	 * real ones are attached in onResourcesLoaded.
	 */
	private void initSlotsHack() {
		CountingListener mock = new CountingListener(new Runnable() {
			@Override
			public void run() {
			}
		});
		SlotWheelViewAdapter adapter = new SlotWheelViewAdapter(act, mock,
				imageFetcher, new ArrayList<Promo>());
		wheel1View.setViewAdapter(adapter);
		wheel2View.setViewAdapter(adapter);
		wheel3View.setViewAdapter(adapter);
	}

	private void initWheels() {
		wheel1Adapter = new SlotWheelViewAdapter(act, countingListener,
				imageFetcher, promos);
		wheel2Adapter = new SlotWheelViewAdapter(act, countingListener,
				imageFetcher, promos);
		wheel3Adapter = new SlotWheelViewAdapter(act, countingListener,
				imageFetcher, promos);
		SlotWheelViewAdapter[] adapters = { wheel1Adapter, wheel2Adapter,
				wheel3Adapter };
		for (SlotWheelViewAdapter wheelAdapter : adapters) {
			wheelAdapter.prefill();
		}
	}

	private void initWheelView(SlotWheelView wheel, SlotWheelViewAdapter adapter) {
		wheel.addScrollingListener(this);
		wheel.setViewAdapter(adapter);
	}

	private void startedSpinning() {
		bulbSet.startBlinkingRandom();
		// Re-enabled only after a losing spin; a win leaves the button disabled while the store
		// opens.
		spinButton.setEnabled(false);
	}

	private void stoppedSpinning() {
		bulbSet.stopBlinking();
		final Promo winPromo = getWinningPromo();
		if (winPromo != null) {
			statusText.setText(settings.strings.slotMachineWon);
			bulbSet.startBlinkingAll();
			Runnable run = new Runnable() {
				@Override
				public void run() {
					showInPlayStore(winPromo);
				}
			};
			handler.postDelayed(run, WIN_STATE_DURATION);
		} else {
			spinButton.setEnabled(true);
			statusText.setText(settings.strings.slotMachineAgain);
		}
	}

	/**
	 * A win is three equal, non-null promos at the current items, which can also happen by chance
	 * after random stops.
	 */
	private Promo getWinningPromo() {
		Promo promo1 = wheel1Adapter.getPromo(wheel1View.getCurrentItem());
		Promo promo2 = wheel2Adapter.getPromo(wheel2View.getCurrentItem());
		Promo promo3 = wheel3Adapter.getPromo(wheel3View.getCurrentItem());
		if (promo1 != null && promo2 != null && promo3 != null
				&& promo1.equals(promo2) && promo2.equals(promo3)) {
			return promo1;
		} else {
			return null;
		}
	}

	private void doSpin() {
		statusText.setText(settings.strings.slotMachineSpinning);

		spinTry++;
		boolean gotLucky = rand.nextFloat() <= WIN_PROBABILITY;
		boolean isPersistent = spinTry >= FORCE_WIN_TRY_COUNT;

		Promo promo = null;
		if (gotLucky || isPersistent) {
			// nextInt throws on zero, so promos must not be empty when a win is chosen.
			int randomIdx = rand.nextInt(promos.size());
			promo = promos.get(randomIdx);
		}
		// All wheels share one target; the 3000, 3500 and 4000 ms durations make them stop from
		// left to right.
		spinWheel(wheel1View, promo, WHEEL_1_SPIN_TIME);
		spinWheel(wheel2View, promo, WHEEL_2_SPIN_TIME);
		spinWheel(wheel3View, promo, WHEEL_3_SPIN_TIME);
	}

	private void spinWheel(SlotWheelView wheelView, Promo promo, int duration) {
		int curr = wheelView.getCurrentItem();
		SlotWheelViewAdapter adapter = wheelView
				.getViewAdapter();
		int total = adapter.getItemsCount();
		// The end position is curr + scrollItems = target − 9·total, which is the target index
		// modulo total. Example: with total 12, curr 4 and target 7, delta is 15 and scrollItems
		// is −105, and 4 − 105 = −101 ≡ 7.
		int delta = total - curr
				+ (promo != null ? adapter.getIndex(promo) : rand.nextInt(total));
		int scrollItems = -(REVOLUTIONS_K * total) + delta;
		wheelView.scroll(scrollItems, duration);
	}
}

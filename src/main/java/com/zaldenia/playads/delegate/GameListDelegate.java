/*
 * Shows promotions as a list under a gradient header bar with a logo, plus a three-image banner on
 * 10-inch screens. Landscape tablets get two columns, so onTouch records which half was pressed
 * before onItemClick resolves row and side into a promo. List items and the tablet banner open a
 * promo in the store through showInPlayStore.
 */
package com.zaldenia.playads.delegate;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.delegate.adapter.GameListAdapter;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.util.ScreenUtil;
import com.zaldenia.playads.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.util.ui.ViewUtils;

public class GameListDelegate extends AbstractDelegate implements AdapterView.OnItemClickListener, View.OnTouchListener {


	/**
	 * Own copy of the promos, filled in the constructor, so later changes to the caller's list do
	 * not reach the adapter.
	 */
	private final List<Promo> promos = new ArrayList<>();
	/** References to UI elements go here. **/
	private LinearLayout headerBarView;
	private ImageView headerBarImageView;
	private LinearLayout headerBarTabletView;
	private ImageView leftBannerView;
	private ImageView centerBannerView;
	private ImageView rightBannerView;
	private ListView listView;
	/** Instance vars go here. **/
	private boolean touchedRight = false;
	private GameListAdapter adapter;

	public GameListDelegate(PlayAdsActivity act, Settings settings, List<Promo> promos) {
		super(act, settings);
		this.promos.addAll(promos);
	}

	@Override
	protected PlayAdsType getType() {
		return PlayAdsType.GAME_LIST;
	}

	@Override
	protected String getContentViewLayoutName() {
		return "al_activity_game_list";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		headerBarView = (LinearLayout) findViewById("view_header_bar");
		headerBarImageView = (ImageView) findViewById("view_header_bar_image");
		headerBarTabletView = (LinearLayout) findViewById("view_header_bar_tablet");
		leftBannerView = (ImageView) findViewById("view_header_banner_left");
		centerBannerView = (ImageView) findViewById("view_header_banner_center");
		rightBannerView = (ImageView) findViewById("view_header_banner_right");
		listView = (ListView) findViewById("list");
		listView.setOnTouchListener(this);
		headerBarTabletView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		initHeaderBar();
		initList();
	}

	@Override
	public void onClick(View v) {
		if (v == headerBarTabletView) {
			// The tablet banner shows the first promo, so a tap opens the item at position 0 of the
			// left column, whatever half of the list was touched last.
			touchedRight = false;
			onItemClick(null, null, 0, -1);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// With one column every row holds a single promo, so the left slot is always used.
		if (adapter.getColumnCount() == 1) {
			touchedRight = false;
		} else {
			// Integer half of the width splits the columns: on a 720 px list, x = 400 is past 360
			// and selects the right column.
			touchedRight = ev.getX() > (listView.getWidth() / 2);
		}
		// Returning false lets the list keep handling the touch so the item click still fires
		// after this records the side.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position and the side recorded by the last touch go to the adapter together.
		Promo pr = adapter.getItem(position, touchedRight);
		showInPlayStore(pr);
	}

	private void initHeaderBar() {
		int[] bgColors = { settings.colors.gamesListHeaderBarStart,
				settings.colors.gamesListHeaderBarEnd };
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColors);
		ViewUtil.setBackground(headerBarView, gd);
		// Requires at least one header logo in the settings; the portrait URL of the first is
		// used.
		String bgImgUrl = settings.assets.headerBarLogos.get(0).portraitUrl;
		countingListener.incrementCount(1);
		imageFetcher.attachScaled(bgImgUrl, headerBarImageView, countingListener);
		if (ScreenUtil.is10Inch(act)) {
			// Three more fetches on 10-inch screens, matching the three attach calls below; the
			// centre one needs at least one promo.
			countingListener.incrementCount(3);
			imageFetcher.attachUnscaled(promos.get(0).getLandscapeImage(), centerBannerView, countingListener);
			imageFetcher.attachScaled(imgUrlUtil.getGameListLeftPaddingImage(), leftBannerView, countingListener);
			imageFetcher.attachScaled(imgUrlUtil.getGameListRightPaddingImage(), rightBannerView, countingListener);
		} else {// on smaller screens don't show banner image
			// Gone rather than invisible, so the banner takes no space.
			ViewUtils.setGone(true, headerBarTabletView);
		}

	}

	private void initList() {
		int cols = 1;
		if (ScreenUtil.isTablet(act)) {
			cols = ScreenUtil.isPortrait(act) ? 1 : 2;
		}
		adapter = new GameListAdapter(act, imageFetcher, cols, settings, countingListener);
		listView.setAdapter(adapter);
		adapter.setContent(promos);
	}

}

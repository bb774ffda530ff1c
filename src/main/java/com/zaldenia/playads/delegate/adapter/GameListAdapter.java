/*
 * Shows promos as rows of one or two columns, where each cell holds an icon, a name and a price
 * label set to the free-price text from settings. The adapter count is in rows, and getItem(pos,
 * right) maps a row back to its promos. Cells are inflated with a Holder in their tag and rebound
 * whenever they are reused.
 */
package com.zaldenia.playads.delegate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.util.Res;
import com.zaldenia.playads.util.ViewUtil;

public class GameListAdapter extends BaseCountingPromoAdapter {

	private final int columns;
	private final Settings settings;

	public GameListAdapter(Context ctx, ImageFetcher imageFetcher, int columns,
			Settings settings, CountingListener countingListener) {
		super(ctx, imageFetcher, countingListener);
		this.columns = columns;
		this.settings = settings;
	}

	public int getColumnCount() {
		return columns;
	}

	@Override
	public int getCount() {
		// Integer division drops a trailing promo that can't fill a row: 5 promos in 2 columns
		// give 2 rows.
		return super.getCount() / columns;
	}

	@Override
	protected View getView(int position, View convertView) {
		View rootView = convertView == null ? newView() : convertView;
		if (columns == 1) {
			Holder holder = (Holder) rootView.getTag();
			Promo game = getItem(position);
			bindView(holder, game);
		} else {
			// The two-column layout holds two cells, each tagged with its own Holder by newView.
			Holder holder1 = (Holder) Res.findViewById(rootView,
					"view_column_1").getTag();
			Holder holder2 = (Holder) Res.findViewById(rootView,
					"view_column_2").getTag();
			Promo game1 = getItem(position, false);
			Promo game2 = getItem(position, true);
			bindView(holder1, game1);
			bindView(holder2, game2);
		}
		return rootView;
	}

	/**
	 * For 2 column grid get game for given row and column.
	 * 
	 * @param pos
	 *            Row.
	 * @param right
	 *            Second column if true, else first.
	 */
	public Promo getItem(int pos, boolean right) {
		// Row 3 in two columns maps to promo 6 on the left and promo 7 on the right.
		int p = pos * columns;
		if (right) {
			p += 1;
		}
		return getItem(p);
	}

	@Override
	protected int adjustTotalCount(int count) {
		// The base class counts rows, so multiplying by columns gives promos: 4 rows seen in 2
		// columns report 8.
		return count * columns;
	}

	private void bindView(Holder holder, Promo promo) {
		holder.iconView.setImageBitmap(null);
		imageFetcher.attachScaledRounded(promo.getIconUrl(),
				holder.iconView, countingListener);
		holder.text1View.setText(promo.getName());
	}

	private View newView() {
		String layoutName;
		if (columns == 1) {
			layoutName = "al_row_game";
		} else if (columns == 2) {
			layoutName = "al_row_game_2";
		} else {
			// Only one- and two-column layouts exist, so any other count fails when the first view
			// is inflated.
			throw new IllegalArgumentException("Unsupported number of columns: "
					+ columns);
		}
		View rootView = Res.inflate(getContext(), layoutName);
		if (columns == 1) {
			initView(rootView);
		} else {
			initView(Res.findViewById(rootView, "view_column_1"));
			initView(Res.findViewById(rootView, "view_column_2"));
		}
		return rootView;
	}

	private void initView(View rootView) {
		Holder holder = new Holder();
		holder.iconView = (ImageView) Res.findViewById(rootView,
				"row_game_image");
		holder.text1View = (TextView) Res.findViewById(rootView,
				"row_game_name");
		holder.text2View = (TextView) Res.findViewById(rootView,
				"row_game_price");
		rootView.setTag(holder);

		// The price label is styled and filled once per inflated cell, since bindView only sets
		// the icon and name.
		ViewUtil.addTint(holder.text2View.getBackground(),
				settings.colors.gamesListPriceLabelBackground);
		holder.text2View.setTextColor(settings.colors.gamesListPriceLabelText);
		holder.text2View.setText(settings.strings.priceFree);
	}

	private static class Holder {
		ImageView iconView;
		TextView text1View, text2View;
	}
}

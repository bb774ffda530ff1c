/*
 * Feeds cover-flow gallery cells with promo icons. It reuses recycled ImageViews and loads each
 * icon scaled, rounded and reflected through the shared image fetcher, which reports each load to
 * the counting listener.
 */
package com.zaldenia.playads.delegate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.ui.widget.CoverFlowGallery;

public class CoverFlowGalleryAdapter extends BaseCountingPromoAdapter {

	public CoverFlowGalleryAdapter(Context ctx, ImageFetcher imageFetcher,
			CountingListener listener) {
		super(ctx, imageFetcher, listener);
	}

	@Override
	protected int adjustTotalCount(int count) {
		// Reports one fewer than the positions the base class counted: 5 positions seen give 4.
		return count - 1;
	}

	@Override
	protected View getView(int position, View convertView) {
		ImageView itemView = (ImageView) (convertView == null ? CoverFlowGallery
				.newView(getContext()) : convertView);
		// Clears the old drawable so a recycled view doesn't show the previous promo while the new
		// icon loads.
		itemView.setImageDrawable(null);
		Promo pr = getItem(position);
		imageFetcher.attachScaledRoundedReflected(pr.getIconUrl(), itemView, countingListener);
		return itemView;
	}

}

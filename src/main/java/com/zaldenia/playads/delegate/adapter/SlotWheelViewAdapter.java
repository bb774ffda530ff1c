/*
 * Supplies slot-machine wheel items that mix promo icons with three bundled drawables, shuffled
 * once in the constructor. The constructor reports the total item count to the counting listener
 * up front. Each getItem call then reports one completion: bundled drawables and cached bitmaps
 * complete at once, while promo icons are fetched, stored in their Model for reuse and reported.
 * getIndex and getPromo map between wheel positions and promos.
 */
package com.zaldenia.playads.delegate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetchListenerAdapter;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.ui.widget.kankan.adapter.AbstractWheelAdapter;
import com.zaldenia.playads.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Slot machine wheel view adapter
 */
public class SlotWheelViewAdapter extends AbstractWheelAdapter {

	private static final String[] DUMMIES = { "al_slots_banana",
			"al_slots_cherry", "al_slots_seven" };

	private static class Model {

		final int imgResId;
		Bitmap bm;
		final Promo promo;

		Model(Promo promo, int imgResId) {
			this.promo = promo;
			this.imgResId = imgResId;
		}
	}

	private final ArrayList<Model> list = new ArrayList<SlotWheelViewAdapter.Model>();
	private final Context ctx;
	private final ImageFetcher imageFetcher;
	private final LayoutInflater layoutInflater;
	private final CountingListener countingListener;
	private HashSet<ImageView> wip = new HashSet<ImageView>();

	public SlotWheelViewAdapter(Context context,
			CountingListener countingListener, ImageFetcher imageFetcher,
			List<Promo> promos) {
		super();
		ctx = context;
		this.imageFetcher = imageFetcher;
		this.countingListener = countingListener;
		layoutInflater = LayoutInflater.from(ctx);
		for (Promo pr : promos) {
			// An id of -1 marks a promo whose image is fetched; a positive id marks a bundled
			// drawable with a null promo.
			list.add(new Model(pr, -1));
		}
		for (String dummy : DUMMIES) {
			list.add(new Model(null, Res
					.drawableId(context, dummy)));
		}
		Collections.shuffle(list);
		// Announces every item up front, and each later getItem call reports one completion
		// against this total.
		countingListener.incrementCount(getItemsCount());
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	public Promo getPromo(int index) {
		return list.get(index).promo;
	}

	public int getIndex(Promo promo) {
		for (int i = 0; i < list.size(); i++) {
			Model m = list.get(i);
			// equals is called on the argument, so a null promo throws, and bundled items with a
			// null promo never match.
			if (promo.equals(m.promo)) {
				return i;
			}
		}
		return -1;
	};

	public void prefill() {
		for (int i = 0; i < getItemsCount(); i++) {
			// Builds a throwaway view for every item with no cached view or parent, which starts
			// fetches for icons not yet cached and counts each completion.
			getItem(i, null, null);
		}
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (cachedView == null) {
			cachedView = layoutInflater.inflate(
					Res.layoutId(ctx, "al_view_slot_img"),
					null);
		}
		final ImageView imgView = (ImageView) Res.findViewById(cachedView,
				"view_img");
		final Model model = list.get(index);
		// Bundled drawables and already fetched bitmaps are shown directly and reported as
		// complete with null arguments.
		if (model.imgResId > 0) {
			imgView.setImageResource(model.imgResId);
			countingListener.onFetchCompleted(null, null, null);
		} else if (model.bm != null) {
			imgView.setImageBitmap(model.bm);
			countingListener.onFetchCompleted(null, null, null);
		} else {
			// wip holds image views whose fetch is still running. The wrapper removes the view,
			// caches the bitmap on the Model so later binds skip the fetch, then forwards the
			// result to the counting listener.
			wip.add(imgView);
			ImageFetchListenerAdapter listenerWrapper = new ImageFetchListenerAdapter() {
				@Override
				public void onFetchCompleted(ImageView imageView,
						String imgUrl, Bitmap bm) {
					wip.remove(imageView);
					model.bm = bm;
					countingListener.onFetchCompleted(imageView,
							imgUrl, bm);
				}
			};
			imageFetcher.attachScaledRounded(model.promo.getIconUrl(),
					imgView, listenerWrapper);
		}
		return cachedView;
	}
}

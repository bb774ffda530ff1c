/*
 * Supplies promo views to a list-style widget and reports, once, how many item images it expects
 * to load. Each getView call first records the highest position seen so far. The first call with a
 * lower position is treated as the end of a full pass: the subclass hook adjusts the count, the
 * listener receives it, and tracking stops for good. Subclasses build the actual views.
 */
package com.zaldenia.playads.delegate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldenia.playads.http.image.CountingListener;
import com.zaldenia.playads.http.image.ImageFetcher;
import com.zaldenia.playads.model.Promo;

import org.droidparts.adapter.widget.ArrayAdapter;

public abstract class BaseCountingPromoAdapter extends ArrayAdapter<Promo> {

	private int prevPos = 0;
	protected final ImageFetcher imageFetcher;
	protected final CountingListener countingListener;

	public BaseCountingPromoAdapter(Context ctx, ImageFetcher imageFetcher,
			CountingListener countingListener) {
		super(ctx);
		this.imageFetcher = imageFetcher;
		this.countingListener = countingListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		calcTotal(position);
		return getView(position, convertView);
	}

	private void calcTotal(int position) {
		if (prevPos != -1) { // -1 means already calculated
			// Example: positions 0, 1, 2 and then 0 leave prevPos at 2, so 3 is passed to
			// adjustTotalCount. A single item at position 0 never triggers this, since 0 is never
			// below 0.
			if (position < prevPos) { // have reached end
				int count = adjustTotalCount(prevPos + 1);
				countingListener.incrementCount(count);
				prevPos = -1;
			} else {
				prevPos = position;
			}
		}
	}

	// subclasses adjust the number of items reported to the listener
	protected int adjustTotalCount(int count) {
		return count;
	}

	protected abstract View getView(int position, View convertView);
}

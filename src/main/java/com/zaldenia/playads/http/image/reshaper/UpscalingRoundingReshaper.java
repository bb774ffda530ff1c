/*
 * Adds rounding after the parent's upscaling. reshape upscales first, then calls
 * BitmapUtils.getRounded with the stored pixel radius, and getCacheId encodes that radius.
 */
package com.zaldenia.playads.http.image.reshaper;

import android.graphics.Bitmap;

import org.droidparts.util.ui.BitmapUtils;

public class UpscalingRoundingReshaper extends UpscalingReshaper {

	private final int radiusPx;

	public UpscalingRoundingReshaper(float upscaleFactor, int radiusPx) {
		super(upscaleFactor);
		this.radiusPx = radiusPx;
	}

	@Override
	public String getCacheId() {
		// For radius 8 the parent's id gains "-round-8", so reshapers with different radii get
		// different ids.
		return super.getCacheId() + "-round-" + radiusPx;
	}

	@Override
	public Bitmap reshape(Bitmap bitmap) {
		bitmap = super.reshape(bitmap);
		return BitmapUtils.getRounded(bitmap, radiusPx);
	}

}

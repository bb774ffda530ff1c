/*
 * Base reshaper that ignores the source MIME type, asks for PNG cache output and returns 0 for
 * both size hints.
 */
package com.zaldenia.playads.http.image.reshaper;

import android.graphics.Bitmap;
import android.util.Pair;

import org.droidparts.net.image.AbstractImageReshaper;

public abstract class ImageReshaper extends AbstractImageReshaper {

	@Override
	public Pair<Bitmap.CompressFormat, Integer> getCacheFormat(String srcMimeType) {
		// PNG comes from AbstractImageReshaper and is returned for every srcMimeType.
		return PNG;
	}

	@Override
	public int getImageWidthHint() {
		return 0;
	}

	@Override
	public int getImageHeightHint() {
		return 0;
	}

}

/*
 * Fetches an image through ImageDownloader off the UI thread. Back on the UI thread, it caches the
 * image under its URL and puts it on the view. It draws only if the view still exists and, in
 * CORRECT mode, the view still points to this task.
 */
package com.valnelin.abschool.util;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Downloads one image off the UI thread and puts it on its view, unless the view has moved on to
 * another download meanwhile.
 */
public class BitmapDrawableDownloaderTask extends AsyncTask<String, Void, BitmapDrawable> {
	/**
	 * A weak reference, so a pending download does not keep a discarded view alive.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private final ImageDownloader imageDownloader;
	private String url;

	public BitmapDrawableDownloaderTask(ImageView imageView, ImageDownloader imageDownloader) {
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.imageDownloader = imageDownloader;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected BitmapDrawable doInBackground(String... params) {
		// The URL becomes known only when the task runs, so getUrl returns null until
		// doInBackground has started.
		url = params[0];
		return imageDownloader.getBitmapDrawable(url);
	}

	@Override
	protected void onPostExecute(BitmapDrawable bitmapDrawable) {
		// A cancelled task neither caches nor draws its result.
		if (isCancelled()) return;

		imageDownloader.addBitmapToCache(url, bitmapDrawable);
		ImageView imageView = imageViewReference.get();
		if (imageView != null && (imageDownloader.mode != ImageDownloader.Mode.CORRECT
				|| ImageDownloader.getBitmapDrawableDownloaderTask(imageView) == this)) {
			imageView.setImageBitmap(bitmapDrawable.getBitmap());
		}
	}
}

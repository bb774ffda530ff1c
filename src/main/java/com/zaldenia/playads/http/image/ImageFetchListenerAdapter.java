/*
 * Gives empty bodies for all four ImageFetchListener callbacks, so a listener such as
 * CountingListener overrides only the callbacks it needs and ignores the others.
 */
package com.zaldenia.playads.http.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.droidparts.net.image.ImageFetchListener;

public class ImageFetchListenerAdapter implements ImageFetchListener {

    @Override
    public void onFetchAdded(ImageView imgView, String url) {
    }

    @Override
    public void onFetchProgressChanged(ImageView imgView, String url, int kBTotal, int kBReceived) {
    }

    @Override
    public void onFetchCompleted(ImageView imgView, String url, Bitmap bm) {
    }

    @Override
    public void onFetchFailed(ImageView imgView, String url, Exception e) {
    }


}

/*
 * Extends the droidparts image fetcher with a two-thread background executor and the default
 * bitmap disk cache. It offers four ways to attach a remote image to an ImageView, which differ
 * only in the reshaper used: none, scaling, scaling with rounded corners, or scaling, rounding and
 * reflection together. The reshapers are built once in the constructor and shared by all attach
 * calls.
 */
package com.zaldenia.playads.http.image;

import android.content.Context;
import android.widget.ImageView;

import com.zaldenia.playads.http.image.reshaper.ImageReshaper;
import com.zaldenia.playads.http.image.reshaper.UpscalingReshaper;
import com.zaldenia.playads.http.image.reshaper.UpscalingRoundingReflectingReshaper;
import com.zaldenia.playads.http.image.reshaper.UpscalingRoundingReshaper;
import com.zaldenia.playads.util.Res;
import com.zaldenia.playads.util.ScreenUtil;

import org.droidparts.concurrent.thread.BackgroundThreadExecutor;
import org.droidparts.net.http.RESTClient;
import org.droidparts.net.image.ImageFetchListener;
import org.droidparts.net.image.cache.BitmapDiskCache;

public class ImageFetcher extends org.droidparts.net.image.ImageFetcher {

    // density the served images are made for
    private static final int IN_IMAGE_DENSITY = 240;

    private final ImageReshaper upscalingReshaper;
    private final ImageReshaper upscalingRoundingReshaper;
    private final ImageReshaper upscalingRoundingReflectingReshaper;

    public ImageFetcher(Context ctx) {
        super(ctx, new BackgroundThreadExecutor(2, "ImageFetcher-Fetch"), new RESTClient(ctx),
                null, BitmapDiskCache.getDefaultInstance(ctx));
        // Divides the device density by 240 as a float so the fraction is kept: a 320 dpi screen
        // gives 1.333 instead of 1, and a 160 dpi screen gives about 0.667.
        float scale = ((float) ScreenUtil.getScreenDensityDpi(ctx)) / IN_IMAGE_DENSITY;
        // Corner radius in pixels, read from the al_icon_corner_radius resource and used by both
        // rounding reshapers.
        int cornerRadius = Res.dpPxSize(ctx, "al_icon_corner_radius");
        upscalingReshaper = new UpscalingReshaper(scale);
        upscalingRoundingReshaper = new UpscalingRoundingReshaper(scale, cornerRadius);
        upscalingRoundingReflectingReshaper = new UpscalingRoundingReflectingReshaper(ctx, scale,
                cornerRadius);
    }

    public void attachUnscaled(String url, ImageView imgView, ImageFetchListener listener) {
        // With a null reshaper the bitmap is shown exactly as fetched.
        attachImage(url, imgView, null, 0, listener);
    }

    public void attachScaled(String url, ImageView imgView, ImageFetchListener listener) {
        attachImage(url, imgView, upscalingReshaper, 0, listener);
    }

    public void attachScaledRounded(String url, ImageView imgView, ImageFetchListener listener) {
        attachImage(url, imgView, upscalingRoundingReshaper, 0, listener);
    }

    public void attachScaledRoundedReflected(String url, ImageView imgView,
            ImageFetchListener listener) {
        attachImage(url, imgView, upscalingRoundingReflectingReshaper, 0, listener);
    }

}

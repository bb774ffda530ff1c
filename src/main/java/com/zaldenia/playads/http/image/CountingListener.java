package com.zaldenia.playads.http.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Runs r once, 200 ms after the counted image fetches have all completed or failed.
 */
public final class CountingListener extends ImageFetchListenerAdapter {

    private final Runnable r;
    private final Handler h;
    private int count = 0;
    private boolean fired = false;

    public CountingListener(Runnable r) {
        this.r = r;
        // The Handler binds to the constructing thread's Looper, so construct this on a thread
        // that has one.
        h = new Handler();
    }

    public void incrementCount(int count) {
        h.removeMessages(0);
        // Re-arms the listener so that reaching zero again runs r again.
        fired = false;
        this.count += count;
    }

    @Override
    public void onFetchCompleted(ImageView imgView, String url, Bitmap bm) {
        // Completed and failed fetches both decrement the count.
        count--;
        if (count <= 0 && !fired) {
            fired = true;
            h.removeMessages(0);
            // run the callback after a short delay once all fetches completed
            h.postDelayed(r, 200);
        }

    }

    @Override
    public void onFetchFailed(ImageView imgView, String url, Exception e) {
        onFetchCompleted(imgView, url, null);
    }

}

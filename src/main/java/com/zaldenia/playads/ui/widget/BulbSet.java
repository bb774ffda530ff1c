/*
 * Blinks a row of bulb images by toggling each bulb's selected state from Handler callbacks. In
 * one mode all bulbs flash together every 300 ms. In the other mode each bulb is lit or not at
 * random every 500 ms. Both loops repost themselves on the same handler. Each start method calls
 * stopBlinking first, which clears the handler's code-0 messages and turns every bulb off.
 */
package com.zaldenia.playads.ui.widget;

import android.os.Handler;
import android.widget.ImageView;

import java.util.Random;

public final class BulbSet {

    private static final int BLINK_ALL_INTERVAL = 300;
    private static final int BLINK_RANDOM_INTERVAL = 500;

    private final ImageView[] bulbs;
    private final Handler handler;

    public BulbSet(ImageView[] bulbs) {
        this.bulbs = bulbs;
        // The handler is created without an explicit looper, so it binds to the constructing
        // thread's looper.
        handler = new Handler();
    }

    public void startBlinkingRandom() {
        stopBlinking();
        blinkRandomRunnable.run();
    }

    public void startBlinkingAll() {
        stopBlinking();
        blinkAllRunnable.run();
    }

    public void stopBlinking() {
        handler.removeMessages(0);
        setAllLit(false);
    }

    private final Runnable blinkAllRunnable = new Runnable() {

        private boolean lit = false;

        @Override public void run() {
            lit = !lit;
            setAllLit(lit);
            handler.postDelayed(this, BLINK_ALL_INTERVAL);
        }

    };

    private final Runnable blinkRandomRunnable = new Runnable() {

        private final Random rand = new Random();

        @Override public void run() {
            for (int idx = 0; idx < bulbs.length; idx++) {
                setLit(idx, isLit(idx));
            }
            handler.postDelayed(this, BLINK_RANDOM_INTERVAL);
        }

        private boolean isLit(int idx) {
            // Draws a fresh number for each bulb, so each bulb lights with chance 1/length. With 4
            // bulbs, a tick may light none, some or all of them.
            return rand.nextInt(bulbs.length) == idx;
        }

    };

    private void setAllLit(boolean lit) {
        for (int idx = 0; idx < bulbs.length; idx++) {
            setLit(idx, lit);
        }
    }

    private void setLit(int idx, boolean lit) {
        bulbs[idx].setSelected(lit);
    }

}

/*
 * Fades a view in or out with the platform's stock fade animations and sets its final visibility
 * when the animation ends. toggleFade picks the direction from the view's current visibility, and
 * both fade methods attach the same listener class, which applies the target visibility.
 */
package com.zaldenia.playads.ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.droidparts.util.ui.ViewUtils;

public class AnimationHelper {

    public static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * A VISIBLE view fades out; an INVISIBLE or GONE view fades in.
     */
    public static void toggleFade(View v, int animDurationMillis) {
        boolean visible = v.getVisibility() == View.VISIBLE;
        if (visible) {
            fadeOut(v, animDurationMillis);
        } else {
            fadeIn(v, animDurationMillis);
        }
    }

    public static void fadeOut(View v, int animDurationMillis) {
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_out);
        anim.setDuration(animDurationMillis);
        // Visibility changes only in onAnimationEnd, so a fading-out view stays visible until the
        // fade finishes.
        anim.setAnimationListener(new VisibilityChanger(v, false));
        v.startAnimation(anim);
    }

    public static void fadeIn(View v, int animDurationMillis) {
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
        anim.setDuration(animDurationMillis);
        anim.setAnimationListener(new VisibilityChanger(v, true));
        v.startAnimation(anim);
    }

    private static class VisibilityChanger implements Animation.AnimationListener {

        private final View view;
        private final boolean visible;

        public VisibilityChanger(View view, boolean visible) {
            this.view = view;
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Maps the target state onto setInvisible, so visible true shows the view and false
            // hides it.
            ViewUtils.setInvisible(!visible, view);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

}

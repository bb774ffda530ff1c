/*
 * Plays the ending animation. Its alpha stays 0 for READY_TIME and then ramps up to 1 over
 * SHOW_TIME, and it counts as complete ADD_TIME seconds after its running time.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.AnimationObject;

public class EndingAnimation extends AnimationObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 400f;
    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;

    private static final float ADD_TIME = 1;
    private static final float READY_TIME = 1;
    private static final float SHOW_TIME = 3;

    public EndingAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

    /**
     * For example, stateTime 2.5 gives sTime 1.5 and an alpha of 1.5 / 3 = 0.5; at stateTime 4 or
     * later the alpha is 1.
     */
    public float getAlpha() {
        float alpha = 0f;
        float sTime = stateTime - READY_TIME;
        if (sTime > 0) {
            if (sTime < SHOW_TIME) {
                alpha = sTime/SHOW_TIME;
            } else {
                alpha = 1;
            }
        }
        return alpha;
    }

    @Override
    public boolean isComplete() {
        return (stateTime > runningTime + ADD_TIME);
    }
}

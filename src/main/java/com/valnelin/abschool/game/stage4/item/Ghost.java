/*
 * A ghost that, once shown, advances its clock while visible and fades in. Alpha stays 0 for
 * HIDE_TIME, then rises over SHOW_TIME to reach 1 at EFFECT_TIME, and update marks it complete
 * once that time has passed. hide() pauses the clock without resetting it, and only init() clears
 * it.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.framework.GameObject;

public class Ghost extends GameObject {
    private static final float HIDE_TIME = 2.0f;

    private static final float SHOW_TIME = 3.0f;
    private static final float EFFECT_TIME = 5.0f;

    public static final float WIDTH = 114;
    public static final float HEIGHT = 552;
    public static final float INI_X = 723;
    public static final float INI_Y = 368;

    private boolean visible;
    private boolean complete;

    public float stateTime;

    public Ghost() {
        this(INI_X, INI_Y);
    }

    public Ghost(float x, float y) {
        super(x, y, WIDTH, HEIGHT);

        init();

    }

    public void init() {
        visible = false;
        complete = false;
        stateTime = 0f;
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public float getAlpha() {
        float alpha = 0;

        if (stateTime > EFFECT_TIME) {
            alpha = 1.0f;
        } else {
            float time = stateTime - HIDE_TIME;
            if (time > 0) {
                // For example, at stateTime 3.5 alpha is (3.5 - 2) / 3 = 0.5.
                alpha = time / SHOW_TIME;
            }
        }

        return alpha;
    }

    public boolean isComplete() {
        return complete;
    }

    public void update(float deltaTime) {
        if (visible) {
            stateTime += deltaTime;

            // complete stays set until init() is called, even if the ghost is hidden afterwards.
            if (stateTime > EFFECT_TIME) {
                complete = true;
            }
        }
    }


}

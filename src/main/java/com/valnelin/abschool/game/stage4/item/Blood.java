/*
 * A blood effect that stays inert until show() is called, then drifts at a fixed velocity each
 * frame while its scale grows over EFFECT_TIME seconds. When that time is up, update marks it
 * complete and snaps it to (370, 375), the spot where BloodAnimation is placed. init() clears the
 * flags and clock so the effect can be replayed.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.framework.DynamicGameObject;

public class Blood extends DynamicGameObject {
    public static final float WIDTH = 140;
    public static final float HEIGHT = 38;
    public static final float INI_X = 389;
    public static final float INI_Y = 361;

    public static final float DIS_X = -19;
    public static final float DIS_Y = 14;

    public static final float EFFECT_TIME = 5.0f;

    private boolean visible;
    private boolean complete;

    public float stateTime;

    public Blood() {
        this(INI_X, INI_Y);
    }

    public Blood(float x, float y) {
        super(x, y, WIDTH, HEIGHT);

        // Velocity is a fifth of the DIS offset per second, so over the 5 s effect the drift
        // totals (-19, 14) and carries (389, 361) to (370, 375).
        velocity.set(DIS_X * 0.2f, DIS_Y * 0.2f);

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

    public float getScale() {
        float scale;

        // Scale grows linearly with the clock: at stateTime 2.5 it is 0.5, and past EFFECT_TIME it
        // stays 1.
        if (stateTime > EFFECT_TIME) {
            scale = 1.0f;
        } else {
            scale = stateTime / EFFECT_TIME;
        }

        return scale;
    }

    public boolean isComplete() {
        return complete;
    }

    public void update(float deltaTime) {
        if (visible) {
            stateTime += deltaTime;

            if (stateTime < EFFECT_TIME) {

                position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            } else {
                complete = true;
                // Snapping to the end point removes any overshoot or shortfall left by uneven
                // frame steps.
                position.set(370f, 375f);
            }

        }
    }


}

/*
 * Times a one-shot effect that begins when show is called. After half a second it reports broken,
 * its alpha then ramps up over three seconds, and at 3.5 seconds it hides itself and reports
 * complete. The caller runs update every frame with the camera offset and reads isBroken,
 * isComplete and getAlpha to decide what to draw.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.DynamicGameObject;

public class BodyHand extends DynamicGameObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 364.5f;
    public static final float MIN_Y = -729;
    public static final float WIDTH = 424;
    public static final float HEIGHT = 729;

    private static final float DELAY_TIME = .5f;
    private static final float PLAY_TIME = 3f;

    public float stateTime = 0;

    private boolean visible = false;
    private boolean broken = false;
    private boolean complete = false;

    public BodyHand() {
        super(INI_X, INI_Y, WIDTH, HEIGHT);
    }

    public void show() {
        visible = true;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isBroken() {
        return broken;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * The fade-in is linear after the delay and capped at 1. For example, stateTime 2 gives (2 -
     * 0.5) / 3 = 0.5, and before 0.5 seconds the value is negative.
     */
    public float getAlpha() {
        float sTime = stateTime - DELAY_TIME;

        float alpha;
        if (sTime > PLAY_TIME) {
            alpha = 1f;
        } else {
            alpha = sTime / PLAY_TIME;
        }

        return alpha;
    }

    public void update(float deltaTime, float viewX) {
        // 카메라 이동
        position.x = INI_X + viewX;
        // Bounds are rebuilt around the new centre so that touches and drawing follow the camera.
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);

        if (visible) {
            stateTime += deltaTime;

            if (stateTime > DELAY_TIME) {
                broken = true;
            }

            if (stateTime > (DELAY_TIME + PLAY_TIME)) {
                visible = false;
                complete = true;
            }
        }
    }
}

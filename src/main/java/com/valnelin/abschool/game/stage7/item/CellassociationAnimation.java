/*
 * Plays an animation whose alpha fades out over READY_TIME from the start. It marks itself
 * complete once ADD_TIME seconds have passed beyond its running time, and then calls init. The
 * caller must run update each frame with the camera offset.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.AnimationObject;

public class CellassociationAnimation extends AnimationObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 400f;
    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;

    private static final float ADD_TIME = 1f;
    private static final float READY_TIME = 2f;

    private boolean complete = false;

    public CellassociationAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

    @Override
    public void start() {
        super.start();
        stateTime = 0;
    }

    /**
     * For example, stateTime 0.5 gives 1 - 0.5 / 2 = 0.75. The value is 1 at stateTime 0 and 0
     * from 2 seconds on.
     */
    public float getAlpha() {
        float alpha = 1f;
        if (stateTime > 0) {
            if (stateTime < READY_TIME) {
                alpha = 1 - stateTime/READY_TIME;
            } else {
                alpha = 0;
            }
        }
        return alpha;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    public void update(float deltaTime, float viewX) {
        // 카메라 이동
        position.x = INI_X + viewX;
        bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);

        super.update(deltaTime);

        // complete stays true after init, so isComplete keeps reporting it.
        if (isStarted() && stateTime > (runningTime + ADD_TIME)) {
            complete = true;
            init();
        }
    }
}

/*
 * Plays an animation that follows the camera horizontally, with its timing left entirely to
 * AnimationObject.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.abschool.game.AnimationObject;

public class SpecimenParasiteExplodingAnimation extends AnimationObject {
    public static final float INI_X = 0f;
    public static final float INI_Y = 300f;
    public static final float WIDTH = 400;
    public static final float HEIGHT = 400;

    public SpecimenParasiteExplodingAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

    public void update(float deltaTime, float viewX) {
        // Unlike the other animations here, time advances before the bounds are moved to follow
        // the camera.
        super.update(deltaTime);

        // 카메라 이동
        position.x = INI_X + viewX;
        bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
    }
}

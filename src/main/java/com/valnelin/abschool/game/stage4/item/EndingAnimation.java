/*
 * Animation 530 by 800 placed at (0, 400), running for the time passed in.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.AnimationObject;

public class EndingAnimation extends AnimationObject {

    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;
    public static final float INI_X = 0;
    public static final float INI_Y = 400;

    public EndingAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

}

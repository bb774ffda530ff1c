/*
 * Animation with Blood's 140 by 38 size, placed at (370, 375), the point where Blood comes to
 * rest.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.AnimationObject;

public class BloodAnimation extends AnimationObject {

    public static final float WIDTH = 140;
    public static final float HEIGHT = 38;
    public static final float INI_X = 370;
    public static final float INI_Y = 375;

    public BloodAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

}

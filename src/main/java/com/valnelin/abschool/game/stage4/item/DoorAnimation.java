/*
 * Animation with the same position and size as Door, running for the time passed in.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.AnimationObject;

public class DoorAnimation extends AnimationObject {

    public static final float WIDTH = 105;
    public static final float HEIGHT = 325;
    public static final float INI_X = 705.5f;
    public static final float INI_Y = 552.5f;

    public DoorAnimation(float runningTime) {
        super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
    }

}

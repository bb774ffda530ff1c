/*
 * Gives AnimationObject a fixed point of 527,100 and a 320 by 200 box; only the running time comes
 * from the caller.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.game.AnimationObject;

public class ChainAnimation extends AnimationObject {
	public static final float INI_X = 527;
	public static final float INI_Y = 100;
	public static final float WIDTH = 320;
	public static final float HEIGHT = 200;
	
	public ChainAnimation(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
	}

}

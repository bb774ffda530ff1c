package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.AnimationObject;

/**
 * Explosion drawn centred on the mirror.
 */
public class MirrorExplodingAnimation extends AnimationObject {

	public static final float WIDTH = 200;
	public static final float HEIGHT = 200;
	
	public static final float INI_X = 396;
	public static final float INI_Y = 595;
	
	public MirrorExplodingAnimation(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
	}

}

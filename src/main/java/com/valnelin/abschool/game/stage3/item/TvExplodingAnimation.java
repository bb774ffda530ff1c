/*
 * Exploding-TV animation, 200 by 200 units, placed at (746, 337); timing is delegated to
 * AnimationObject through the runningTime passed in.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.AnimationObject;

public class TvExplodingAnimation extends AnimationObject {

	public static final float WIDTH  = 200;
	public static final float HEIGHT = 200;
	public static final float INI_X  = 746;
	public static final float INI_Y  = 337;
	
	public TvExplodingAnimation(float runningTime) {
		super(INI_X,INI_Y,WIDTH,HEIGHT,runningTime);
	}
}

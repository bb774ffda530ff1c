/*
 * Wraps a timed animation whose running time is chosen by the caller. update advances the
 * inherited animation clock, then shifts the object horizontally by the caller's offset and
 * recentres its bounds.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.AnimationObject;

public class IntravenousExplodingAnimation extends AnimationObject {

	public static final float INI_X = 0.0f;
	public static final float INI_Y = 609.0f;
	public static final float WIDTH = 400.0f;
	public static final float HEIGHT = 400.0f;

	public IntravenousExplodingAnimation(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
	}

	public void update(float deltaTime, float moveX) {
		// The clock advances before repositioning, so each frame uses the updated animation time.
		super.update(deltaTime);
		position.x = INI_X + moveX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}

}

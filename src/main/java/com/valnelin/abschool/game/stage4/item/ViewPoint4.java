/*
 * A 530 by 800 view region starting at (512, 400) that shifts along x by moveX on each update. Its
 * x is clamped to MIN_X to MAX_X, and its bounds are then rebuilt around the position.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint4 extends DynamicGameObject implements SorumObject {
	public static final float WIDTH = 530;
	public static final float HEIGHT = 800;
	public static final float MIN_X = 265;
	public static final float MAX_X = 759;

	public ViewPoint4() {
		this(512, 400);
	}

	public ViewPoint4(float x, float y) {
		super(x, y, WIDTH, HEIGHT);

	}

	public void update(float deltaTime) {
		// With no shift, this still clamps the position and rebuilds the bounds.
		update(deltaTime, 0);
	}

	public void update(float deltaTime, float moveX) {
		position.add(moveX, 0);

		adjustPosition();

		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}

	/**
	 * MIN_X is half of WIDTH, so the left edge of the bounds never goes below 0, and at MAX_X the
	 * right edge is 759 + 265 = 1024.
	 */
	private void adjustPosition() {

		if (position.x < MIN_X) {
			position.x = MIN_X;
		}
		if (position.x > MAX_X) {
			position.x = MAX_X;
		}

	}


}

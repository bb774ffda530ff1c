/*
 * A camera-like object whose horizontal position the caller shifts each frame. update adds the
 * offset, clamps x into [MIN_X, MAX_X] and recentres its bounds. MIN_X is half of WIDTH, so at the
 * left limit the bounds start at x 0, and at MAX_X they end at 1024.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint6 extends DynamicGameObject implements SorumObject {

	public static final float WIDTH = 530.0f;
	public static final float HEIGHT = 800.0f;
	
	public static final float MIN_X = 265;
	public static final float MAX_X = 759;

	public ViewPoint6() {
		this(512, 400);
	}

	public ViewPoint6(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

	public void update(float deltaTime) {
		// Passing 0 still clamps the position and refreshes the bounds.
		this.update(deltaTime, 0.0f);
	}

	public void update(float deltaTime, float moveX) {
		this.position.add(moveX, 0.0f);

		adjustPosition();
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}

	/**
	 * Clamping keeps, for example, 200 at 265 and 800 at 759.
	 */
	private void adjustPosition() {
		if (this.position.x < MIN_X) {
			this.position.x = MIN_X;
		}
		if (this.position.x > MAX_X) {
			this.position.x = MAX_X;
		}
	}

}

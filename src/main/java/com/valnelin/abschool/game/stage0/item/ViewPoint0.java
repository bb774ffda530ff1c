/*
 * A 530-wide view window over a 1024-wide scene: update() shifts it by moveX and clamps its centre
 * between 265 and 759. That keeps the window inside the scene, and the bounds are then realigned
 * to the new centre.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint0 extends DynamicGameObject implements SorumObject {

	public static final float WIDTH = 530;
	public static final float HEIGHT = 800;
	
	public static final float MIN_X = WIDTH / 2;
	public static final float MAX_X = 1024 - WIDTH / 2;
	
	public ViewPoint0() {
		this(1024f / 2, 800 / 2);
	}
	
	public ViewPoint0(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

	public void update(float deltaTime, float moveX) {
		position.add(moveX, 0);
		adjustPosition();
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
	
	private void adjustPosition() {
		if (position.x < MIN_X)
			position.x = MIN_X;

		if (position.x > MAX_X)
			position.x = MAX_X;
	}
}

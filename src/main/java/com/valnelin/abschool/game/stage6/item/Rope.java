/*
 * A hanging rope that is pulled down step by step and then falls. Each accepted tap, spaced more
 * than a second apart, lowers it by 20 units, and the fifth tap starts a gravity fall. update
 * advances the cooldown timer, integrates the fall down to MIN_Y, then hides the rope and marks it
 * complete, recomputing bounds every frame.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Rope extends ButtonObject {

	public static final float INI_X = 527.5f;
	public static final float INI_Y = 999.0f;
	public static final float WIDTH = 99.0f;
	public static final float HEIGHT = 782.0f;

	public static final float MIN_Y = -391.0f;

	private static final float DROP_CLICK = -20.0f;
	private static final int CLICK_LIMIT = 4;
	private static final float COOL_TIME = 1.0f;

	private static final Vector2 GRAVITY = new Vector2(0, -2500f);

	/**
	 * Starts at 0 by default, so the first tap is accepted only after more than a second of
	 * updates.
	 */
	public float stateTime;

	private int click_count;
	private boolean drop;
	private boolean complete;

	public Rope() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		this.visible = true;
		this.click_count = 0;

		this.drop = false;
		this.complete = false;
	}

	public boolean isDrop() {
		return this.drop;
	}

	public boolean isComplete() {
		return this.complete;
	}

	@Override
	public boolean click(int action, Vector2 touchPos) {
		boolean clicked = false;
		if (this.visible && this.stateTime > COOL_TIME) {
			if (super.click(action, touchPos)) {
				// Resetting the timer here enforces the one-second gap between counted taps.
				this.stateTime = 0;
				this.click_count++;
				clicked = true;
				// CLICK_LIMIT is 4: taps one to four each lower it 20 units (999 down to 919), and
				// the fifth starts the fall.
				if (this.click_count > CLICK_LIMIT) {
					this.drop = true;
				} else {
					this.position.y += DROP_CLICK;
				}
			}
		}
		return clicked;
	}

	@Override
	public void update(float deltaTime) {

		this.stateTime += deltaTime;

		if (this.drop) {
			velocity.add(GRAVITY.x * deltaTime, GRAVITY.y * deltaTime);
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.y < MIN_Y) {
				this.position.y = MIN_Y;
				this.drop = false;
				this.visible = false;
				this.complete = true;
			}
		}

		// Recomputed every frame so hit tests follow both the DROP_CLICK steps and the fall.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}

}

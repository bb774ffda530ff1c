/*
 * Object that falls after enough taps. Taps while ready either start a 0.25 second clicked flash
 * or, once the count passes click_limit with the condition true, start a drop. During the drop,
 * update() applies gravity until the object reaches min_y, where it stops and counts as complete.
 * init() restores the start position, zero velocity, the zero count and the ready state.
 */
package com.valnelin.abschool.game;

import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class DropObject extends DynamicGameObject implements SorumObject {
	/**
	 * Downward acceleration of 2500 units per second squared.
	 */
	private final static Vector2 GRAVITY = new Vector2(0.0f, -25.0f * 100.0f);
	private float ini_x, ini_y;
	private float min_y;
	public int click_count;
	private int click_limit;
	public float stateTime;
	// 1: ready, 2: clicked, 3: dropping, 4: complete
	public int state;

	public DropObject(float x, float y, float width, float height, float min_y, int click_limit) {
		super(x, y, width, height);
		this.ini_x = x;
		this.ini_y = y;
		this.min_y = min_y;
		this.click_limit = click_limit;
		init();
	}

	public void init() {
		state = 1;
		position.set(ini_x, ini_y);
		velocity.set(0.0f, 0.0f);
		click_count = 0;
	}

	public boolean isComplete() {
		return state == 4;
	}

	public boolean enoughCondition(boolean condition) {
		return enoughCondition() && condition;
	}

	public boolean enoughCondition() {
		return click_count > click_limit;
	}

	public int click() {
		return click(true);
	}

	public int click(boolean condition) {
		int result = 0;
		
		if (state == 1) {
			// Only taps with a true condition are counted, and a false condition always leads to
			// the flash.
			if (condition)
				click_count++;
			if (enoughCondition(condition)) {
				state = 3;
				// Returns 2 when the drop starts and 1 for a flash; outside the ready state it
				// returns 0 and ignores the tap.
				result = 2;
			}
			else {
				state = 2;
				stateTime = 0.0f;
				result = 1;
			}
		}

		return result;
	}

	/**
	 * Frame index: 0 while ready, 1 while clicked or dropping, 2 once complete.
	 */
	public int getIndex() {
		int result = 0;
		
		switch(state) {
		case 1:
			result = 0;
			break;
		case 2:
		case 3:
			result = 1;
			break;
		case 4:
			result = 2;
			break;
		}
		
		return result;
	}

	public void update(float deltaTime) {

		switch (state) {
		case 2:
			stateTime += deltaTime;
			if (stateTime > 0.25f)
				state = 1;
			break;
		case 3:
			// Velocity is updated before position: with dt 0.016 the first frame gives a velocity
			// of -40 and a move of -0.64.
			velocity.add(GRAVITY.x * deltaTime, GRAVITY.y * deltaTime);
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);

			if (position.y < min_y) {
				// Clamped to min_y; velocity is kept, but state 4 stops further movement.
				position.y = min_y;
				state = 4;
			}
			break;
		}

		// Runs in every state, so the bounds always match the current position.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
}

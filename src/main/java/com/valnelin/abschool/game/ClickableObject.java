/*
 * Counts taps toward a limit. Each click() while ready increments the count and either completes
 * the object or starts a 0.25 second clicked flash, after which update() returns it to ready.
 * update() also sets visible: false while ready, true while flashing or complete. Complete is kept
 * until init(), which restores ready and zeroes the count.
 */
package com.valnelin.abschool.game;

import com.valnelin.framework.GameObject;

public class ClickableObject extends GameObject implements SorumObject {
	private int click_count;
	private int click_limit;
	
	// 1: ready, 2: clicked, 3: complete
	public int state;
	public float stateTime;
	/**
	 * Defaults to false and changes only through update.
	 */
	public boolean visible;

	public ClickableObject(float x, float y, float width, float height, int click_limit) {
		super(x, y, width, height);
		this.click_limit = click_limit;
		init();
	}

	public void init() {
		state = 1;
		click_count = 0;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public int getIndex() {
		int result = 0;
		if (state == 3)
			result = 1;
		return result;
	}

	/**
	 * The limit must be exceeded, so with click_limit 3 the fourth qualifying click completes the
	 * object.
	 */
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
			 // The tap is counted even when condition is false, so it can still add toward the
			 // limit.
			 click_count++;
			if (enoughCondition(condition))
				state = 3;
			else {
				state = 2;
				stateTime = 0.0f;
			}
			// Returns 2 for a flash or 3 for completion; 0 is returned for taps outside the ready
			// state, which are neither counted nor acted on.
			result = state;
		}

		return result;
	}

	public void update(float deltaTime) {

		switch (state) {
		case 3:
			updateComplete(deltaTime);
			break;
		case 1:
			updateRunning(deltaTime);
			break;
		case 2:
			updateClick(deltaTime);
			break;
		}
	}

	public void updateRunning(float deltaTime) {
		visible = false;
	}

	public void updateClick(float deltaTime) {
		visible = true;
		stateTime += deltaTime;
		// After 0.25 seconds the flash ends and taps are accepted again.
		if (stateTime > 0.25f)
			state = 1;
	}

	public void updateComplete(float deltaTime) {
		visible = true;
	}
}

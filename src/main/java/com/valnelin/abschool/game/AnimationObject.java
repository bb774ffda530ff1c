/*
 * Tracks elapsed time for a one-shot animation: init() zeroes stateTime and clears the started
 * flag, start() arms it, update() advances stateTime only once started, and isComplete() turns
 * true after stateTime passes runningTime.
 */
package com.valnelin.abschool.game;

import com.valnelin.framework.GameObject;

public class AnimationObject extends GameObject {
	private boolean started;
	public float stateTime;
	public float runningTime;

	public AnimationObject(float x, float y, float width, float height, float runningTime) {
		super(x, y, width, height);
		this.runningTime = runningTime;
		init();
	}

	public float getRunningTime() {
		return runningTime;
	}

	public void setRunningTime(float runningTime) {
		this.runningTime = runningTime;
	}

	public void init() {
		stateTime = 0;
		started = false;
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isComplete() {
		boolean result = false;
		// Strictly greater, so a stateTime exactly equal to runningTime is not yet complete.
		if (stateTime > runningTime)
			result = true;
		return result;
	}

	public void update(float deltaTime) {
		if (started) {
			stateTime += deltaTime;
		}
	}

}

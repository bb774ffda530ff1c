/*
 * A one-shot timer: start arms it, update adds frame time to stateTime only after start, and
 * isComplete becomes true once stateTime exceeds runningTime.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.framework.GameObject;

public class WindowSmoke extends GameObject {
	public static final float INI_X = 117;
	public static final float INI_Y = 532;
	public static final float WIDTH = 200;
	public static final float HEIGHT = 200;	

	public float stateTime;
	
	/**
	 * These fields are package-private, so other classes in this package can read or change the
	 * duration and the started flag directly.
	 */
	float runningTime;
	boolean started;

	public WindowSmoke(float runningTime) {
		this(INI_X, INI_Y, runningTime);
	}

	public WindowSmoke(float ini_x, float ini_y, float runningTime) {
		super(ini_x, ini_y, WIDTH, HEIGHT);
		this.runningTime = runningTime;
		init();
	}
	
	public void init() {
		this.stateTime = 0;
		this.started = false;
	}

	public void start() {
		this.started = true;
	}

	public boolean isComplete() {
		boolean complete = false;
		if (stateTime > runningTime) {
			complete = true;
		}
		return complete;
	}

	public boolean isStarted() {
		return started;
	}

	public void update(float deltaTime) {
		if (started) {
			stateTime += deltaTime;
		}		
	}
}

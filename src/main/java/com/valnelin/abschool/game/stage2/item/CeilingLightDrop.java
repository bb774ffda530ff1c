/*
 * A one-shot timer on a fixed-size object: start arms it, update accumulates frame time only after
 * start, and isComplete becomes true once stateTime exceeds the runningTime given to the
 * constructor.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.framework.GameObject;

public class CeilingLightDrop extends GameObject {
	public static final float INI_X = 417;
	public static final float INI_Y = 507;
	public static final float WIDTH = 307;
	public static final float HEIGHT = 560;

	public float stateTime;
	
	private boolean started;
	private float runningTime;

	public CeilingLightDrop(float runningTime) {
		this(INI_X, INI_Y, runningTime);
	}

	public CeilingLightDrop(float ix, float iy, float runningTime) {
		super(ix, iy, WIDTH, HEIGHT);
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
	
	public boolean isStarted() {
		return started;
	}

	public boolean isComplete() {
		boolean complete = false;
		// The test is strictly greater, so with a runningTime of 0, completion still needs at
		// least one positive update after start.
		if (stateTime > runningTime) {			
			complete = true;	
		}
		return complete;
	}

	public void update(float deltaTime) {
		if (started) {
			stateTime += deltaTime;			
		}
	}
}

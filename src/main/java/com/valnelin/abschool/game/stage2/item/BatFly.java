/*
 * A timed growth effect: start begins the clock, update adds frame time only once started, and
 * isComplete turns true after runningTime seconds. getWidth and getHeight grow linearly from half
 * size to full size over that time and keep growing past it.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.framework.GameObject;

public class BatFly extends GameObject {
	public static final float INI_X = 0;
	public static final float INI_Y = 0;	
	public static final float WIDTH = 530;
	public static final float HEIGHT = 600;
	public float stateTime;
	
	private boolean started;
	private float runningTime;

	public BatFly(float runningTime) {
		this(INI_X, INI_Y, runningTime);
	}

	public BatFly(float ix, float iy, float runningTime) {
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
		if (stateTime > runningTime) {			
			complete = true;	
		}
		return complete;
	}
	
	public float getWidth() {
		// With runningTime 2 and stateTime 1, width is 265 + 265*0.5 = 397.5; a runningTime of
		// zero or less keeps half size.
		float width = WIDTH/2;
		if (runningTime > 0) {
			width += (width*stateTime/runningTime);
		}
		return width;
	}
	
	public float getHeight() {
		float height = HEIGHT/2;
		if (runningTime > 0) {
			height += (height*stateTime/runningTime);
		}
		return height;
	}

	public void update(float deltaTime) {
		if (started) {
			stateTime += deltaTime;			
		}		
	}
}

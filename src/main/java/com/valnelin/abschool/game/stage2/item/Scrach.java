/*
 * A hidden object that, once shown, stays visible and adds elapsed time to the public stateTime
 * field on every update.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.framework.GameObject;

public class Scrach extends GameObject {
	public static final float INI_X = 457;
	public static final float INI_Y = 415;
	public static final float WIDTH = 530;
	public static final float HEIGHT = 604;
	public static final float SHOWING_TIME = 1;
	public float stateTime;
	
	private boolean visible;

	public Scrach() {
		this(INI_X, INI_Y);
	}

	public Scrach(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}

	public void init() {
		// init is the only way back to hidden, and it also restarts the clock.
		this.visible = false;
		this.stateTime = 0;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void show() {
		this.visible = true;
	}

	public void update(float deltaTime) {
		if (visible) {
			stateTime += deltaTime;			
		}
	}
}

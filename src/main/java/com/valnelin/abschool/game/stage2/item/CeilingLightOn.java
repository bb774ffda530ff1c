/*
 * A light that blinks off on each click and goes off for good after enough clicks. click works
 * only in state 1: each of the first CLICK_LIMIT (5) clicks enters state 2, which update keeps
 * dark for just over 0.25 seconds before returning to 1. The sixth click enters state 3, which
 * stays dark, and it is the only click that returns true.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;

public class CeilingLightOn extends GameObject implements SorumObject {
	public static final float INI_X = 396;
	public static final float INI_Y = 732;
	public static final float WIDTH = 152;
	public static final float HEIGHT = 128; 
	public static final float CLICK_LIMIT = 5;
		
	private float stateTime;
	private int state;
	private int click_count;
	/**
	 * Set only by update, so it holds its default false until the first update after construction.
	 */
	private boolean visible;

	public CeilingLightOn() {
		this(INI_X, INI_Y);
	}

	public CeilingLightOn(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}

	@Override
	public void init() {		
		state = 1;
		click_count = 0;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public int getClick_count() {
		return click_count;
	}

	public boolean click() {
		boolean clicked = false;
		if (state == 1) {
			click_count++;
			if (click_count > CLICK_LIMIT) {
				state = 3;
				clicked = true;
			} else {
				state = 2;
				stateTime = 0;
			}
		}
		return clicked;
	}

	@Override
	public void update(float deltaTime) {
		switch (state) {
		case 1:
			visible = true;
			break;
		case 2:
			visible = false;
			stateTime += deltaTime;
			if (stateTime > 0.25f) {
				state = 1;
			}
			break;
		case 3:
			visible = false;
			break;
		default:
			break;
		}
	}
}

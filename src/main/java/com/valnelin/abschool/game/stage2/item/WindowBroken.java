/*
 * A window that flashes on each click and breaks after enough clicks. click acts only in state 1:
 * each of the first CLICK_LIMIT (6) clicks shows it for just over 0.25 seconds in state 2. The
 * seventh click enters state 3, which stays visible, and returns true.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;

public class WindowBroken extends GameObject implements SorumObject {
	public static final float INI_X = 56;
	public static final float INI_Y = 534;
	public static final float WIDTH = 88;
	public static final float HEIGHT = 207;
	public static final float CLICK_LIMIT = 6;
		
	private float stateTime;
	private int state;
	private int click_count;
	private boolean visible;

	public WindowBroken() {
		this(INI_X, INI_Y);
	}

	public WindowBroken(float ix, float iy) {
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

	/**
	 * Returns 1 only in state 3 and 0 in every other state, so callers can pick between two
	 * variants.
	 */
	public int getIndex() {
		int index = 0;
		if (state == 3) {
			index = 1;
		}
		return index;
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
			visible = false;			
			break;
		case 2:			
			visible = true;
			stateTime += deltaTime;			
			if (stateTime > 0.25F) {
				state = 1;
			}			
			break;
		case 3:
			visible = true;		
			break;
		default:
			break;
		}		
	}
}

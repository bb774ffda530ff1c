/*
 * A clickable object that shows briefly on each early click and then runs a timed effect. In state
 * 1, click counts up: the first CLICK_LIMIT (3) clicks enter state 2, which update shows for just
 * over 0.25 seconds before returning to 1. The fourth click enters state 3 and returns true. State
 * 3 stays visible for more than RUNNING_TIME (2) seconds, then becomes state 4, which isComplete
 * reports.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;

public class Fireplug extends GameObject implements SorumObject {
	public static final float INI_X = 855;
	public static final float INI_Y = 686;
	private static final float RUNNING_TIME = 2;
	public static final float WIDTH = 56;
	public static final float HEIGHT = 60;
	public static final float CLICK_LIMIT = 3;

	private float stateTime;
	private int state;
	private int click_count;
	private boolean visible;

	public Fireplug() {
		this(INI_X, INI_Y);
	}

	public Fireplug(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}

	@Override
	public void init() {		
		state = 1;
		click_count = 0;
	}

	public int getClick_count() {
		return click_count;
	}

	public boolean click() {
		boolean clicked = false;
		if (state == 1) {
			click_count++;
			// Reset on every accepted click because both state 2 and state 3 time from zero.
			stateTime = 0;
			if (click_count > CLICK_LIMIT) {
				state = 3;
				visible = true;
				clicked = true;
			} else {
				state = 2;
			}
		}
		return clicked;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isComplete() {
		boolean complete = false;
		if (state == 4) {
			complete = true;
		}
		return complete;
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
			if (stateTime > 0.25f) {
				state = 1;
			}
			break;
		case 3:
			visible = true;
			stateTime += deltaTime;
			if (stateTime > RUNNING_TIME) {
				state = 4;
			}
			break;
		case 4:
			visible = true;
			break;
		default:
			break;
		}
	}
}

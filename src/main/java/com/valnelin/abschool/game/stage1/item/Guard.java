/*
 * Drives the guard through numbered states: 1 hidden off-screen, 3 sliding right, 4 stopped and
 * awaiting clicks, 2 sliding left, with its fade tied to how far it has moved in from the left.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

/**
 * Guard slides in from off-screen left, needs more than CLICK_LIMIT clicks once stopped, then
 * slides out and marks itself complete.
 */
public class Guard extends DynamicGameObject implements SorumObject {
	
	public static final float WIDTH = 752;
	public static final float HEIGHT = 800;
	
	public static final float INI_X = -WIDTH;
	public static final float INI_Y = 400;
	
	private static final float CLICK_LIMIT = 2;
	private static final float DISTANCE = WIDTH;
	/**
	 * At 1504 units per second the 752-unit slide takes half a second.
	 */
	private static final float SHOWING_SPEED = WIDTH*2;
	private static final float MAX_X = 0;
	
	private int click_count;
	
	private boolean visible;
	public int state;
	
	private boolean complete;
	
	public Guard(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}
	
	public Guard() {
		this(INI_X, INI_Y);
	}
	
	public void init() {
		state = 1;
		position.x = INI_X;
		visible = false;
		click_count = 0;
	}
	
	public void update(float deltaTime) {
		
		switch (state) {
		case 2:
			// sliding out
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// Overshooting the start clamps it back there; this is the only place complete becomes
			// true.
			if (position.x < INI_X) {
				state = 1;
				position.x = INI_X;
				visible = false;
				complete = true;
			}
			break;
		case 3:
			// sliding in
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.x > MAX_X) {
				state = 4;
				position.x = MAX_X;
			}
			break;
		}
	}
	
	public boolean click() {
		boolean result = false;
		if (state==4) {
			click_count++;
			// Only state 4 counts clicks, so taps while sliding are ignored; the third counted
			// click starts the exit and returns true.
			if (click_count>CLICK_LIMIT) {
				state = 2;
				velocity.set(-SHOWING_SPEED, 0);
				result = true;
			}
		}
		return result;
	}
	
	public void show() {
		state = 3;
		velocity.set(SHOWING_SPEED, 0);
		visible = true;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isComplete() {
		return complete;
	}

	public float getAlpha() {
		float alpha = 0;
		float dis = position.x - INI_X;
		if (dis>0) {
			// Alpha is the fraction of the slide covered, e.g. x at -376 gives 376/752 = 0.5; at
			// or left of the start it is 0.
			if (dis < DISTANCE)
				alpha = (position.x - INI_X)/DISTANCE;
			else 
				alpha = 1f;
		}
		return alpha;
	}
}

/*
 * Leg that slides down from above the screen, waits for taps, and slides back up after the third
 * tap. show() starts the descent at showing_speed, and update() moves state 0 to 1 when the leg
 * reaches MID_Y. update() also returns state 2 to 1 after runningTime, and in state 3 moves the
 * leg up past INI_Y, then marks it complete and hidden. Its x follows the view offset passed to
 * update().
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Leg extends DynamicGameObject implements SorumObject{
	public static final float WIDTH = 530;
	public static final float HEIGHT = 500;
	public static final float INI_X = 0;
	/**
	 * INI_Y is 1050, so the leg starts one HEIGHT above MID_Y (550).
	 */
	public static final float INI_Y= HEIGHT+550;
	private static final float MID_Y = 550;
	private static final int CLICK_LIMIT = 3;

	public int state; // 0 : showing 1 : waiting 2 : bubble  3: hiding 4 : nothing
	public float stateTime;
	
	private boolean visible;
	private boolean complete;
	private float showing_speed;
	private float runningTime;	
	private int click_count;

	public Leg(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		this.runningTime = runningTime;
		// Speed is chosen so the 500-unit descent takes runningTime seconds, e.g. runningTime 2
		// gives -250 per second; a zero or negative time falls back to -500 per second, avoiding a
		// division by zero.
		if(runningTime>0.0f)
			showing_speed = -HEIGHT/runningTime;
		else
			showing_speed = -HEIGHT;
		init();
	}

	public void init() {
		// init() sets the waiting state that click() checks, while visible stays false until
		// show().
		state = 1;
		position.y = INI_Y;
		visible = false;
		complete = false;
		click_count = 0;
	}

	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		if(state == 1) {
			switch (type) {
			case TouchEvent.TOUCH_UP:
				if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
					click_count++;
					// The first and second taps enter the bubble state; the third (CLICK_LIMIT)
					// sends the leg back up at twice the descent speed, with the sign reversed so
					// y grows.
					if(click_count<CLICK_LIMIT){
						state = 2;
					}else{
						state = 3;
						velocity.set(0,-showing_speed*2.0f);
					}
					stateTime = 0;
					result = true;
				}
				break;
			}
		}
		return result;
	}

	public void update(float deltaTime, float viewX){
		switch(state) {
		case 2:
			stateTime += deltaTime;
			if(stateTime > runningTime)
				state = 1;
			break;
		case 3:
			stateTime += deltaTime;
			position.add(velocity.x*deltaTime, velocity.y*deltaTime);
			// Exceeding INI_Y means the leg has risen past its starting height.
			if(position.y > INI_Y){
				state = 4;
				visible = false;
				complete = true;
			}	
			break;
		case 0:
			stateTime += deltaTime;
			position.add(velocity.x*deltaTime, velocity.y*deltaTime);
			// Clamping to MID_Y keeps an overshoot from a large deltaTime from leaving it below
			// the resting point.
			if(position.y < MID_Y){
				position.y = MID_Y;
				state = 1;
			}
			break;
		}
		position.x = INI_X+viewX;
		
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);
	}

	public void show() {
		visible = true;
		state = 0;
		stateTime = 0;
		click_count = 0;
		velocity.set(0,showing_speed);
	}
	
	public boolean isVisible() {
		return visible;
	}

	public boolean isComplete(){
		return complete;
	}
}

/*
 * Drives a rectangle that, once started, rises at a constant speed from INI_Y to FINAL_Y during
 * the first half of runningTime and then holds there with grab set. It reports completion once
 * stateTime passes runningTime plus EFFECT_TIME. update() does nothing until start() has been
 * called, and callers follow the phases through isMove, isGrab and isComplete.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.abschool.game.AnimationObject;
import com.valnelin.framework.math.Vector2;

public class ArmAnimation extends AnimationObject {
	
	public static final float INI_X = 575.5f;
	public static final float INI_Y = -1064.5f;
	public static final float WIDTH = 400;
	public static final float HEIGHT = 400;	
	private static final float FINAL_Y = -635.5f;
	/**
	 * Static, so every ArmAnimation shares one velocity, and start() on any instance sets the
	 * speed that all of them use in update().
	 */
	private static final Vector2 velocity = new Vector2();
	private static final float EFFECT_TIME = 1;
	//==============================================================================
	private boolean move, grab, complete;
	
	public ArmAnimation(float duration) {
		super(INI_X, INI_Y, WIDTH, HEIGHT, duration);
		stateTime = 0;
		move = false;
		grab = false;
		complete = false;
	}
	
	public boolean isMove() {
		return move;
	}

	public boolean isGrab() {
		return grab;
	}
	
	@Override
	public boolean isComplete() {
		return complete;
	}

	@Override
	public void start() {
		super.start();
		move = true;
		stateTime = 0;
		// Rises from INI_Y to FINAL_Y in half of runningTime, when update() stops it: 429 units
		// over runningTime/2, so with a duration of 1 the speed is 858 per second.
		velocity.set(0, (FINAL_Y-INI_Y)/(runningTime/2));
	}
	
	public void update(float deltaTime){
		if(isStarted()==false) return;
		
		super.update(deltaTime);
		
		if (move) {	
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// Either test ends the rise. The time check stops it even if the speed fell short, and
			// the y check catches an overshoot in the last frame, which the clamp to FINAL_Y
			// removes.
			if (stateTime > (runningTime / 2) || position.y > FINAL_Y) {
				position.y = FINAL_Y;
				move = false;
				grab = true;
			}
		} else {
			// With the arm held at FINAL_Y, completion waits until stateTime exceeds runningTime +
			// 1; with a runningTime of 1 that is just after 2.
			if (stateTime > (runningTime + EFFECT_TIME)) {
				complete = true;
			}
		}
	}
}

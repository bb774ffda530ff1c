/*
 * A view rectangle with two phases. Before start(), update() shifts it by moveX and clamps x to
 * [MIN_X, MAX_X]. After start(), it glides in a straight line to (FINAL_X, FINAL_Y) over
 * EFFECT_TIME and then stops updating. Once that move is complete, click() counts TOUCH_UP events.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class ViewPoint5 extends DynamicGameObject implements SorumObject{
	/**
	 * MIN_X is WIDTH/2, so the left edge of bounds never goes below 0, and at MAX_X the right edge
	 * is 759 + 265 = 1024.
	 */
	public static final float MIN_X=265;
	public static final float MAX_X=759;
	public static final float WIDTH=530;
	public static final float HEIGHT=800;
	
	private static final float EFFECT_TIME = 0.5f;
	private static final int CLICK_LIMIT = 3;
	private static final float FINAL_X = 512;
	private static final float FINAL_Y = -400;
	//========================================================================
	public float stateTime;
	private int click_count;
	private boolean move, complete;

	public ViewPoint5(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

	public ViewPoint5() {
		this(FINAL_X, 400);
		stateTime=0;
		click_count=0;
		move=false;
		complete=false;
	}
	
	public void update(float deltaTime) {
		update(deltaTime, 0);
	}
	
	public void update(float deltaTime, float moveX) {
		// After completion both the position and bounds stay frozen at the final point.
		if (complete == false) {
			if(move){	// 카메라 Y축 애니메이션
				stateTime += deltaTime;
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);
				
				if (stateTime > EFFECT_TIME) {
					position.set(FINAL_X, FINAL_Y);
					complete = true;
				}
			}else{ // 카메라 X축 위치 조절
				position.add(moveX, 0);
				adjustPosition();	
			}
			bounds.lowerLeft.set(position).sub(bounds.width / 2,
					bounds.height / 2);
		}
	}
	
	private void adjustPosition(){
		if (position.x < MIN_X) {  
			position.x = MIN_X;
		}
		if (position.x > MAX_X) {  
			position.x = MAX_X;
		}
	}

	public boolean isMove() {
		return move;
	}
	
	public boolean isComplete() {
		return complete;
	}

	public void start() {
		move = true;
		stateTime = 0;
		// Starting from (759, 400), this gives a velocity of (-494, -1600), which covers the
		// distance in 0.5 s. The snap to the final point in update() removes any leftover error.
		velocity.set((FINAL_X - position.x)/EFFECT_TIME, (FINAL_Y - position.y)/EFFECT_TIME);
	}

	/**
	 * touchPoint is never checked, so a release anywhere counts, and the fourth release after
	 * completion and every later one return true.
	 */
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		if (complete==false) return isClicked;

		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			click_count++;
			if(click_count>CLICK_LIMIT)
				isClicked = true;
			break;
		}
		return (isClicked);
	}
}

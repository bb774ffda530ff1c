/*
 * Zoomed overlay that the player rubs horizontally: after show(), each drag inside the bounds adds
 * its x distance to move_x until the total passes ten widths, which sets showing. update() keeps
 * it anchored to the view offset and, once showing, hides it and sets complete after SHOWING_TIME
 * seconds. getAlpha() exposes rub progress from 0 to 1.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class OmrZoom extends GameObject implements SorumObject{
	public static final float WIDTH = 530;
	public static final float HEIGHT = 196;
	public static final float INI_X = 0;
	public static final float INI_Y = 400;

	public static final float SHOWING_TIME = 3;

	/**
	 * 5300 units of accumulated horizontal drag.
	 */
	private static final float MOVE_LIMIT = WIDTH*10;

	private boolean visible;
	private boolean showing;
	private boolean complete;
	public float stateTime;
	private float view_x;
	private float move_x;
	private boolean bound_in;

	public OmrZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);

		visible = false;
		showing = false;
		complete = false;
		stateTime = 0;
		move_x = 0;
	}

	public void show() {
		bound_in = false;
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isShowing() {
		return showing;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		if (visible && !showing) {
			switch(type) {
			case TouchEvent.TOUCH_DOWN:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					view_x = touchPoint.x;
					// bound_in records that the previous touch was inside, so only drags
					// continuing from an inside point add distance; leaving the bounds breaks the
					// chain.
					bound_in = true;
				}else
					bound_in = false;
				break;
			case TouchEvent.TOUCH_DRAGGED:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					if(bound_in)
						move_x += Math.abs(view_x-touchPoint.x);
					view_x = touchPoint.x;
					bound_in = true;
				}else
					bound_in = false;
				break;
			}
			// Clamped to MOVE_LIMIT so getAlpha() never exceeds 1.0.
			if(move_x > MOVE_LIMIT){
				move_x = MOVE_LIMIT;
				showing = true;
			}	

		}
		// click() always returns false; callers read progress through getAlpha(), isShowing() and
		// isComplete() instead.
		return result;
	}
	
	public float getAlpha(){
		return (move_x/MOVE_LIMIT);
	}
	
	public void update(float deltaTime, float viewX) {
		position.x = INI_X+viewX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);
		
		if (visible && showing) {
			stateTime += deltaTime;
			if (stateTime > SHOWING_TIME) {
				visible = false;
				stateTime = 0;
				complete = true;
			}
		}	
	}
}

/*
 * Models a zoomed specimen image that appears on show(), follows the horizontal scroll offset each
 * frame, and reacts to a touch-up inside its bounds once it has been visible for over one second.
 * With screen_xy true the tap sets exploding and complete, which are never cleared; with it false
 * the tap just hides the view. stateTime grows only while visible and is zeroed by show() and by
 * every accepted tap.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class SpecimenParasiteZoom extends GameObject {
	public static final float WIDTH = 202;
	public static final float HEIGHT = 658;
    public static final float INI_X = 0;
    public static final float INI_Y = 400;
    private static final float COOL_TIME = 1;
	
	public float stateTime = 0;
	
	private boolean visible = false;
	private boolean exploding = false;
	private boolean complete = false;
	
	public SpecimenParasiteZoom() {
		super(INI_X, INI_Y,  WIDTH, HEIGHT);
	}
	
	public void show() {
		stateTime = 0;
		visible = true;
	}
	
	public void hide() {
		visible = false;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isExploding() {
		return exploding;
	}
	
	public boolean isComplete() {
		return complete;
	}
	
	public boolean click(int event, Vector2 touchPoint, boolean screen_xy) {
		boolean isTouch = false;
		
		if (!visible)
			return isTouch;
		
		switch (event) {
		case TouchEvent.TOUCH_UP:
			// The tap must both hit the bounds and come after the cool time; a tap at stateTime
			// 0.8 is ignored and leaves the timer running.
			if (OverlapTester.pointInRectangle(bounds, touchPoint) && stateTime>COOL_TIME) {
				stateTime = 0;
				if (screen_xy) {
					if (!exploding) {
						exploding = true;
						complete = true;
					}
					isTouch = true;
				} else {
					visible = false;
				}
			}
			break;
		default:
			break;
		}

		return isTouch;
	}

	public void update(float deltaTime, float moveX) {
        position.x = INI_X + moveX;

        bounds.lowerLeft.set(position);
        bounds.lowerLeft.sub(bounds.width / 2, bounds.height / 2);
		
		if (visible) {
			stateTime += deltaTime;
        }
	}
	
}

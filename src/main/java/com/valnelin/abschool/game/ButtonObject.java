/*
 * Press-and-release button whose click() follows one touch through down, drag and up, reporting
 * true only when a touch that was pressed inside the bounds is released inside them. update()
 * keeps the centre at its initial x offset plus the camera x and rebuilds the bounds around it.
 * visible starts false and is set by show() and cleared by init(); callers check it before drawing
 * or clicking.
 */
package com.valnelin.abschool.game;

import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class ButtonObject extends DynamicGameObject implements SorumObject {
	/**
	 * The constructor's x, kept as an offset from the camera x.
	 */
	private final float ini_x;
	public boolean visible;
	// 1: released, 2: pressed
	public int state;

	public ButtonObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		ini_x = x;
	}

	public void init() {
		visible = false;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void show() {
		visible = true;
	}
	
	public int getIndex() {
		int result = 0;
		if (state == 2)
			result = 1;
		return result;
	}

	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		
		switch(type) {
		case TouchEvent.TOUCH_UP:

			if(state == 2){
				// An up event counts only if the button was pressed, and any such release resets
				// it to released whether or not it lands inside.
				if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
					result = true;
				}
				
				state = 1;
			}
			break;
		case TouchEvent.TOUCH_DOWN:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				state = 2;
			}
			else {
				state = 1;
			}
			break;
		case TouchEvent.TOUCH_DRAGGED:
			if(state == 2) {
				// Dragging out cancels the press, and dragging back in does not press it again,
				// since only a down event sets state 2.
				if (!OverlapTester.pointInRectangle(bounds, touchPoint)) {
					state = 1;
				}
			}
			break;
		}
		
		return result;
	}
	
	public void update(float viewX) {
		position.x = ini_x + viewX;
		// Bounds are rebuilt from the centre so hit tests follow the camera.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
}

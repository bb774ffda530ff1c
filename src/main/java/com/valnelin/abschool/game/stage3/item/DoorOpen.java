/*
 * Hidden open-door hotspot that only answers once show() has made it visible. Hits also need the
 * caller to pass background index 1. A touch release inside its bounds then reports a hit, and
 * init() hides it again.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class DoorOpen extends GameObject {
	public static final float WIDTH = 107;
	public static final float HEIGHT = 247;
	public static final float INI_X = 320;
	public static final float INI_Y = 461;

	private boolean visible;

	public DoorOpen() {
		this(INI_X, INI_Y);
	}

	public DoorOpen(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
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

	public boolean click(int type, Vector2 touchPoint, int bg_index) {
		boolean result = false;
		// Both conditions are checked before the touch type, so a hidden door or any other
		// background index returns false for every event.
		if(visible && bg_index == 1){
			switch(type) {
			case TouchEvent.TOUCH_UP:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					result = true;
				}
				break;
			}
		}		
		return result;
	}
}

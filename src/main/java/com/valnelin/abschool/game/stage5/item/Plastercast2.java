/*
 * A plaster cast that moves horizontally with moveX and counts every TOUCH_UP inside its bounds
 * without limit. Callers read the total through getClick_count().
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Plastercast2 extends GameObject {
	
	public static final float INI_X = 1;
	/**
	 * 274/2 is 137, so INI_Y is 393.
	 */
	public static final float INI_Y = 274/2+256;
	public static final float WIDTH = 126;
	public static final float HEIGHT = 275;
	//========================================
	private int click_count=0;
	
	public Plastercast2() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public int getClick_count() {
		return click_count;
	}

	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				click_count++;
				isClicked = true;
			}
			break;
		}
		return (isClicked);
	}
	
	public void update(float deltaTime, float moveX){
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
	}
}

/*
 * A zoom panel shown by show() and hidden by a tap inside its bounds, once it has been visible for
 * more than SHOW_TIME. Its centre follows INI_X plus moveX on every update(), and stateTime
 * advances only while the panel is visible.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Plastercast3Zoom extends GameObject {
	
	public final static float INI_X=0;
	public final static float INI_Y=400;
	public final static float WIDTH=338;
	public final static float HEIGHT=616;
	public final static float SHOW_TIME=1;
	//==============================================
	private boolean visible=false;
	public float stateTime=0;
	
	public Plastercast3Zoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show(){
		stateTime=0;
		visible = true;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		// Taps in the first second after show() are dropped, since show() set stateTime back to 0.
		if(visible==false || stateTime<=SHOW_TIME) return isClicked;
		
		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				visible=false;
				isClicked = true;
			}
			break;
		}
		return (isClicked);
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		if(visible) stateTime+=deltaTime;
	}
}

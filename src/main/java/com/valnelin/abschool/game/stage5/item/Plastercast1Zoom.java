/*
 * A zoom panel opened by show() and closed by a tap inside its bounds. The tap is ignored until
 * the panel has been visible for more than SHOW_TIME seconds. update() both places the panel at
 * INI_X plus moveX and advances stateTime, so the delay only passes while update() keeps running.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Plastercast1Zoom extends GameObject {
	
	public final static float INI_X=0;
	public final static float INI_Y=400;
	public final static float WIDTH=298;
	public final static float HEIGHT=586;
	public final static float SHOW_TIME=1;
	//==============================================
	private boolean visible=false;
	public float stateTime=0;
	
	public Plastercast1Zoom() {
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
		// Because the test uses <=, a tap at exactly 1.0 s is still ignored, and show() restarts
		// this wait.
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

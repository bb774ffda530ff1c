/*
 * A plaster cast that counts taps inside its bounds until start() begins a rotation, after which
 * taps are ignored. update() times the rotation and sets complete once it has run longer than
 * EFFECT_TIME (4.5 s). Like the other casts, it follows moveX horizontally.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Plastercast3 extends GameObject {
	
	public static final float INI_X = 149;
	/**
	 * 263/2 truncates to 131, so INI_Y is 389.
	 */
	public static final float INI_Y = 263/2+258;
	public static final float WIDTH = 137;
	public static final float HEIGHT = 247;
	public static final float EFFECT_TIME = 4.5f;
	//========================================
	private int click_count=0;
	public float stateTime=0;
	private boolean rotate=false, complete=false;
	
	public Plastercast3() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public int getClick_count() {
		return click_count;
	}
	
	/**
	 * stateTime is not reset here, so the 4.5 s are counted from whatever value it already holds.
	 */
	public void start(){
		rotate=true;
	}
	
	public boolean isComplete() {
		return complete;
	}

	public boolean isRotate() {
		return rotate;
	}

	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked=false;
		if(rotate) return isClicked;
		
		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				click_count++;
				isClicked=true;
			}
			break;
		}
		return (isClicked);
	}
	
	public void update(float deltaTime, float moveX){
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		if(rotate){
			stateTime+=deltaTime;
			if(stateTime>EFFECT_TIME) {
				rotate=false;
				complete=true;
			}
		}
	}
}

/*
 * A tappable board that counts taps spaced by a cooldown and marks itself complete after enough of
 * them. update() must run every frame so that stateTime can grow past COOL_TIME.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Blackboard extends GameObject{
	
	public static final float INI_X = 953;
	public static final float INI_Y = 542;
	public static final float WIDTH = 142;
	public static final float HEIGHT = 250;	
	private static final int CLICK_LIMIT = 5;
	private static final float COOL_TIME=2.5f;
	//=========================================================================
	public float stateTime=0;
	private int click_count = 0;
	private boolean complete = false;
	
	public Blackboard() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	
	public int getClick_count() {
		return click_count;
	}

	public boolean isComplete() {
		return complete;
	}
	
	/**
	 * Accepts only a TOUCH_UP inside bounds that comes more than COOL_TIME (2.5 s) after the last
	 * accepted tap, or after creation, since stateTime starts at 0. The 6th accepted tap (count 6
	 * > 5) still returns true and sets complete, and every call after that returns false.
	 */
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		if (complete) return isClicked;

		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint) && stateTime>COOL_TIME) {
				stateTime = 0;
				click_count++;				
				isClicked = true;
				if(click_count>CLICK_LIMIT) complete=true;
			}
			break;
		}

		return (isClicked);

	}
	
	public void update(float deltaTime) {
		stateTime+=deltaTime;
	}
}

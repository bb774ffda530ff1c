/*
 * A moving view position with three modes. In state 1, update(deltaTime, deltaX) shifts it
 * sideways and clamps x to MIN_X..MAX_X. completeMission switches to state 3, where it swings left
 * and right until more than SHAKE_TIME direction flips have passed, then snaps to CENTER_X and
 * enters state 4. In state 4, zoom falls by one unit per second down to MIN_ZOOM, and getZoom
 * reports that zoom only in this state.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint2 extends DynamicGameObject implements SorumObject {
	public static final float WIDTH = 530;
	public static final float HEIGHT = 800;
	/**
	 * Half the width, 265, so the left edge of the bounds cannot pass x = 0.
	 */
	public static final float MIN_X = (WIDTH/2);
	public static final float CENTER_X = 407;
	public static final float MAX_X = 759;
	public static final float MIN_ZOOM = 0.25f;
	
	private static final float SHAKE_TIME = 40;
	private static final float SHAKE_INTERVAL = 0.02f;
	private static final float SHAKE_VELOCITY = 1000;
	
	private int shakeDir = 1;	
	private float zoom = 1;
	
	private float stateTime;
	private int shakeCount;	
	
	private int state;
	// 1 : moving
	// 3 : shaking, then back to center
	// 4 : zooming out
	
	
	
	public ViewPoint2(float ini_x, float ini_y) {
		super(ini_x, ini_y, WIDTH, HEIGHT);
		init();
	}
	
	public ViewPoint2() {
		this(512, 400);
	}
		
	public void init() {		
		this.state = 1;
		this.stateTime = 0;
		this.shakeCount = 0;				
	}

	public void update(float deltaTime) {
		update(deltaTime, 0);
	}
	
	public void update(float deltaTime, float deltaX) {
		switch (state) {
		case 1:
			position.add(deltaX, 0);
			adjustPosition();			
			break;
		case 3:
			stateTime += deltaTime;
			if (shakeCount > SHAKE_TIME) {
				state = 4;
				stateTime = 0;
				shakeCount = 0;
				position.x = CENTER_X;
			} else {
				// One flip every 0.02 seconds and 41 flips before leaving state 3 give at least
				// 0.82 seconds of shaking at 1000 units per second.
				if (stateTime > SHAKE_INTERVAL) {
					stateTime = 0;
					shakeDir *= -1;
					shakeCount++;					
				}
				velocity.set(shakeDir*SHAKE_VELOCITY, 0);
				position.add(velocity.x * deltaTime, 0);
				bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
			}
			break;
		case 4:			
			if (zoom > MIN_ZOOM) {
				stateTime += deltaTime;
				// zoom is never reset by init, so a later state 4 starts at MIN_ZOOM after one
				// full zoom-out.
				zoom -= deltaTime;
				if (zoom < MIN_ZOOM) {
					zoom = MIN_ZOOM;
				}				
			}			
			break;
		default:
			break;
		}
		
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
	
	private void adjustPosition() {
		if (position.x < MIN_X) {
			position.x = MIN_X;
		}
		if (position.x > MAX_X) {
			position.x = MAX_X;
		}
	}

	public void completeMission() {
		state = 3;
	}
	
	public void continueMission() {
		state = 1;
	}

	public int getState() {
		return state;
	}
	
	public float getZoom() {
		float z = 1;
		switch (state) {
		case 4:
			z = zoom;
			break;
		default:
			z = 1;
			break;
		}
		return z;
	}
}

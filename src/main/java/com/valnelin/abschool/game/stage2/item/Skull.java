/*
 * A clickable object that reacts only while shown and in state 1. Each of the first CLICK_LIMIT
 * (4) clicks starts a short nudge in state 2 that moves it and shrinks its scale, then returns to
 * 1. The fifth click starts state 3, a 0.5-second flight toward the given point during which
 * getScale grows and getAlpha fades. When the flight ends, it enters state 4, hides and reports
 * complete.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class Skull extends DynamicGameObject implements SorumObject {
	public static final float INI_X = 650;
	public static final float INI_Y = 149;
	public static final float WIDTH = 90;
	public static final float HEIGHT = 90;
	
	/**
	 * A nudge moves at -8.8/0.25 = -35.2 and 12.8/0.25 = 51.2 units per second, and scale falls
	 * 0.2 per second, about 0.05 per nudge.
	 */
	private static final float CLICK_X = -8.8f;
	private static final float CLICK_Y = 12.8f;
	private static final float CLICK_S = -0.2f;
	private static final float CLICK_TIME = 0.25F;
	private static final int CLICK_LIMIT = 4;
	private static final float EFFECT_TIME = 0.5f;
	private static final float MAX_SCALE = 7.8888893f;
	
	private float stateTime;
	public int state;
	private int click_count;
	private float scale;
	
	private boolean visible;	
	private boolean complete;
	
	public Skull() {
		this(INI_X, INI_Y);
	}

	public Skull(float ix, float iy) {		
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}
		
	@Override
	public void init() {				
		this.visible = false;	
		this.complete = false;
		state = 1;
		click_count = 0;
		scale = 1;		
	}

	public boolean isVisible() {
		return visible;
	}
	
	public boolean isComplete() {
		return complete;
	}
	
	public void show() {
		this.visible = true;
		// A shown skull is not complete yet: complete is set at the end of its flight.
		this.complete = false;
	}	
	
	public float getScale() {
		float scl = 0;
		
		switch (state) {
		case 3:
			scl = scale;
			// Scale grows linearly over the flight: at stateTime 0.25 it is about 3.94 above the
			// stored scale.
			scl += stateTime*MAX_SCALE/EFFECT_TIME ;
			break;
		default:			
			scl = scale;
			break;
		}
		return scl;
	}
	
	public float getAlpha() {
		float alpha = 1;
		if (state == 3) {
			float remain = EFFECT_TIME - stateTime;
			if (remain > 0) {				
				alpha = remain/EFFECT_TIME;
			} else {
				alpha = 0;
			}
		}
		return alpha;
	}

	public boolean click(Vector2 p2) {
		boolean clicked = false;
		if (visible && state == 1) {	
			click_count++;
			if (click_count > CLICK_LIMIT) {
				state = 3;
				stateTime = 0;
				// Dividing the offset by EFFECT_TIME makes the skull reach p2 after 0.5 seconds of
				// updates; a null p2 throws here.
				velocity.set((p2.x-position.x)/EFFECT_TIME, (p2.y-position.y)/EFFECT_TIME);
			} else {
				state = 2;
				stateTime = 0;
				velocity.set(CLICK_X/CLICK_TIME, CLICK_Y/CLICK_TIME);
			}			
			clicked = true;
		}
		return clicked;
	}

	@Override
	public void update(float deltaTime) {					
		switch (state) {
		case 2:
			stateTime += deltaTime;
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			scale += CLICK_S*deltaTime;
			if (stateTime > CLICK_TIME) {
				state = 1;
			}
			// Bounds follow position only during the nudge; state 3 leaves them where the last
			// nudge put them.
			bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);			
		break;
		case 3:
			stateTime += deltaTime;
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (stateTime > EFFECT_TIME) {
				state = 4;
				this.complete = true;
				visible = false;
			}
			break;
		default:
			break;
		}
	}
}

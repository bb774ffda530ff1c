/*
 * A clickable ball with integer states: 1 rests on the floor, 2 bounces in place, 3 flies away
 * while shrinking, 4 is finished. click is the only way out of state 1; it sets an upward velocity
 * and picks state 2 or 3. After that, update applies gravity, moves the ball, clamps it to a floor
 * height and counts each floor hit. Once the hits pass BOUND_LIMIT, state 2 returns to 1 and state
 * 3 ends in 4, which isComplete reports.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class Basketball extends DynamicGameObject implements SorumObject {
	public static final float INI_X = 650;
	public static final float MIN_Y = 149;
	public static final float WIDTH = 90;
	public static final float HEIGHT = 90;	
	public static final float CLICK_LIMIT = 2;
	public static final float BOUND_LIMIT = 10;
	
	private static final float SPEED_UNIT = 900;
	private static final float GRAVITY_UNIT = -2500;
	public static final Vector2 gravity = new Vector2(0, GRAVITY_UNIT);

	private float stateTime;
	private int state;
	private int click_count;
	private int bound_count;
	private float scale;
	/**
	 * Floor height for the current flight; it stays at MIN_Y in state 2 and rises in state 3.
	 */
	private float min_y;

	public Basketball() {
		this(INI_X, MIN_Y);
	}

	public Basketball(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		this.velocity.set(0, 0);
		init();
	}

	@Override
	public void init() {
		// Position is reset to INI_X, MIN_Y here, so coordinates passed to the two-argument
		// constructor are overwritten.
		this.position.set(INI_X, MIN_Y);
		this.state = 1;
		this.click_count = 0;
		this.scale = 1;
		this.min_y = MIN_Y;
	}

	public int getClick_count() {
		return click_count;
	}

	public boolean isComplete() {
		if (state == 4) {
			return true;
		}
		return false;
	}
	
	public float getScale() {
		return scale;
	}
	
	public boolean isCenter() {
		if (position.x < 544) {
			return true;
		}
		return false;
	}

	/**
	 * condition is supplied by the caller; the ball only flies away (state 3) when it is true and
	 * the ball is left of 544. Any other click bounces it in place. Clicks are ignored outside
	 * state 1.
	 */
	public boolean click(boolean condition) {
		boolean clicked = false;
		if (state == 1) {
			click_count++;
			if (condition && isCenter()) {
				state = 3;
				bound_count = 0;
				velocity.set(5, SPEED_UNIT);
			} else {
				state = 2;
				bound_count = 0;
				if (isCenter()) {
					velocity.set(70, SPEED_UNIT);
				} else {
					velocity.set(-70, SPEED_UNIT);
				}				
			}			
			clicked = true;
		}
		return clicked;
	}

	@Override
	public void update(float deltaTime) {
		switch (state) {
		case 1:
			scale = 1;
			break;
		case 2:
		case 3:
			if (state == 2) {
				scale = 1;
				min_y = MIN_Y;
			} else {
				// The scaled step also drives gravity and movement below, so state 3 runs 1.5
				// times faster. Scale falls from 1 to its floor of 0.1 in 0.9*12/1.5 = 7.2
				// seconds, while the floor rises 52.5 units per second.
				deltaTime *= 1.5f;
				scale -= deltaTime / 12;
				if (scale < 0.1f) {
					scale = 0.1f;
				}
				min_y += (35*deltaTime);			
			}
			velocity.add(gravity.x * deltaTime, gravity.y * deltaTime);
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.y < min_y) {
				position.y = min_y;
				bound_count++;
				// After more than BOUND_LIMIT (10) floor hits, a bounce in place returns to rest
				// and a fly-away bounce ends in state 4.
				if (bound_count > BOUND_LIMIT) {
					if (state == 2) {
						state = 1;
					} else {
						state = 4;
					}
				} else {	
					if (state == 2) {
						// Rebound speed shrinks with each hit: after the third hit, state 2 gives
						// 900/(1+1) = 450 and state 3 gives 900/(1+0.5) = 600, so a fly-away keeps
						// bouncing higher.
						velocity.y = SPEED_UNIT/(1+bound_count/3f);						
					} else {
						velocity.y = SPEED_UNIT/(1+bound_count/6f);
					}
				}
			}
			break;
		case 4:
			scale = 0;			
			break;
		default:
			break;
		}
		// Bounds are centred on position, so lowerLeft sits half a width left of and half a height
		// below the ball's centre.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
	
	public float getBoundVol() {
		float vol = 0;
		// Nonzero only on a frame that ended with the ball clamped exactly onto the floor; after
		// the fourth hit it is 1/4.
		if ((state == 2 || state == 3) && position.y == min_y && bound_count > 0) {			
			vol = 1f / bound_count;			
		}
		return vol;
	}

}

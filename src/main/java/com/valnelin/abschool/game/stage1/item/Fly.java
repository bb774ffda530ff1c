/*
 * Moves a fly within a fixed box around its start, bouncing off the edges with freshly rolled
 * speeds, until a click switches it to a one-second exploding state, after which it is no longer
 * visible.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.abschool.Settings;
import com.valnelin.framework.DynamicGameObject;

public class Fly extends DynamicGameObject {
	
	public static final float WIDTH = 10;
	public static final float HEIGHT = 7;
	
	public static final float INI_X = 927;
	public static final float INI_Y = 578;
	
	private static final float VELOCITY_X = WIDTH*14;
	private static final float VELOCITY_Y = HEIGHT*10;
	
	private static final float RANGE_X = WIDTH*7;
	private static final float RANGE_Y = HEIGHT*5;
	
	public static final int ALIVE = 0;
	public static final int EXPLODING = 1;
	
	public static final float EXPLODING_TIME = 1;
	
	private float stateTime = 0;
	public int state;
	private boolean visible;
	
	private final float min_x;
	private final float max_x;
	private final float min_y;
	private final float max_y;
	
	private static float randomVelocity(float speed) {
		// Returns a magnitude between speed and twice speed, with the sign of speed; for example
		// 140 gives 140 to 280, and -140 gives -140 to -280.
		return Settings.rnd.nextFloat() * speed + speed;
	}
	
	public Fly(float x, float y) {
		// The hit bounds are five times the drawn size, 50 by 35, larger than the 10 by 7 sprite
		// drawn while alive.
		super(x, y, WIDTH*5, HEIGHT*5);
		
		// The limits are ±70 in x and ±35 in y around the starting point.
		min_x = x-RANGE_X;
		max_x = x+RANGE_X;
		min_y = y-RANGE_Y;
		max_y = y+RANGE_Y;
		velocity.set(randomVelocity(VELOCITY_X), randomVelocity(VELOCITY_Y));
		
		init();
	}
	
	public Fly() {
		this(INI_X + Settings.rnd.nextFloat()*RANGE_X, 
				INI_Y + Settings.rnd.nextFloat()*RANGE_X);
	}
	
	public void init() {
		state = ALIVE;
		visible = true;
	}
	
	public int getIndex() {
		return state;
	}
	
	public float getWidth() {
		return state==EXPLODING?WIDTH*5:WIDTH;
	}
	
	public float getHeight() {
		return state==EXPLODING?HEIGHT*5:HEIGHT;
	}
	
	public boolean click() {
		boolean result;
		if (state==ALIVE) {
			result = true;
			stateTime = 0;
			state = EXPLODING;
		} else {
			result = false;
		}
		return result;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void update(float deltaTime) {
		if (visible) {
			switch (state) {
			case ALIVE:
				
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);

				// Hitting a limit clamps the position and sends the fly back inward, so the
				// direction flips while the speed is re-rolled.
				if (position.x < min_x) {
					position.x = min_x;
					velocity.x = randomVelocity(VELOCITY_X);
				}
				if (position.x > max_x) {
					position.x = max_x;
					velocity.x = randomVelocity(-VELOCITY_X);
				}
				if (position.y < min_y) {
					position.y = min_y;
					velocity.y = randomVelocity(VELOCITY_Y);
				}
				if (position.y > max_y) {
					position.y = max_y;
					velocity.y = randomVelocity(-VELOCITY_Y);
				}

				// The bounds follow the fly only while it is alive; after a click they stay where
				// it was squashed.
				bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
				
				break;
				
			case EXPLODING:
				stateTime += deltaTime;
				if (stateTime > EXPLODING_TIME) {
					visible = false;
				}
				break;
			}
		}
	}
}

/*
 * A clickable door that holds its start x while running and shifts 3 units left for a quarter
 * second on a click, then sets state to 1. In the complete phase it slides left until OPEN_TIME
 * passes and then reports isComplete(). Position, stateTime and state are shared with
 * ClickableObject.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.game.ClickableObject;
import com.valnelin.framework.math.Vector2;

public class Door extends ClickableObject {
	public static final float INI_X = 265;
	public static final float INI_Y = 351;
	public static final float WIDTH = 530;
	public static final float HEIGHT = 656;
	public static final float SPEED_X = -132;
	public static final float END_X = 1f;
	public static final float OPEN_TIME = 2f;

	public static final int CLICK_LIMIT = 5;
	
	public final Vector2 velocity = new Vector2();
	
	private boolean complete;
	
	public Door() {
		this(INI_X, INI_Y);
	}
	public Door(float x, float y) {
		super(x, y, WIDTH, HEIGHT, CLICK_LIMIT);
		velocity.set(SPEED_X, 0);
	}
	
	@Override
	public void init() {
		super.init();
		visible = true;
		complete = false;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isComplete() {
		return complete;
	}
	
	@Override
	public void updateRunning(float deltaTime) {
		visible = true;
		position.x = INI_X;
	}

	@Override
	public void updateClick(float deltaTime) {
		visible = true;
		position.x = INI_X-3;
		
		// The jolt lasts until stateTime passes 0.25 s; then state becomes 1, x returns to INI_X
		// and the timer restarts.
		stateTime += deltaTime;
		if(stateTime > 0.25f) {
			state = 1;
			
			position.x = INI_X;
			stateTime = 0;
		}
	}

	@Override
	public void updateComplete(float deltaTime) {
		visible = true;
		stateTime += deltaTime;
		// Over 2 s at -132 per second the door moves about 264 units left before complete is set.
		if(stateTime > OPEN_TIME) {
			complete = true;
		}
		else {
			visible = true;
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		}
	}

}

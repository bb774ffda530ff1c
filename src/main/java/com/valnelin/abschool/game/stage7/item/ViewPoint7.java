/*
 * Models a camera viewpoint that the player pans sideways, clamped to x between 265 and 759, until
 * start() launches a half-second glide to (512, -400). Once the glide ends the object stops
 * updating, and only then does it count tap-ups. Unlike the stage items that set x to a base plus
 * moveX, this one adds moveX to its current x every frame.
 */
package com.valnelin.abschool.game.stage7.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.Vector2;

public class ViewPoint7 extends DynamicGameObject implements SorumObject {
    private static final float EFFECT_TIME = 0.5f;
    private static final float FINAL_X = 512;
    private static final float FINAL_Y = -400;
    private static final int CLICK_LIMIT = 3;
    public static final float MIN_X = 265;
    public static final float MAX_X = 759;

    public static final float WIDTH = 530;
    public static final float HEIGHT = 800;

    public float stateTime;

    private int click_count;
	private boolean move;
	private boolean complete;

	/**
	 * Delegates to the two-argument constructor at the screen centre, then sets the counters and
	 * flags explicitly.
	 */
	public ViewPoint7() {
		this(512, 400);

        stateTime = 0;
        click_count = 0;
        move = false;
        complete = false;
	}

	public ViewPoint7(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

	public void update(float deltaTime) {
		update(deltaTime, 0);
	}

	public void update(float deltaTime, float moveX) {
		if (complete)
			return;
		
		if (move) {
			stateTime += deltaTime;
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (stateTime > EFFECT_TIME) {
				// Snapping to the target removes any overshoot left by the last frame's step.
				position.set(FINAL_X, FINAL_Y);
				complete = true;
			}
		} else {
            position.add(moveX, 0);
            adjustPosition();
		}

		bounds.lowerLeft.set(position);
		bounds.lowerLeft.sub(bounds.width / 2, bounds.height / 2);
	}

    private void adjustPosition() {
        if (position.x < MIN_X)
            position.x = MIN_X;

        if (position.x > MAX_X)
            position.x = MAX_X;
    }

	public boolean isMove() {
		return move;
	}

	public boolean isComplete() {
		return complete;
	}

	public void start() {
		move = true;
		stateTime = 0;
		
		// The velocity is chosen so the glide covers the whole distance in EFFECT_TIME: from x
		// 265, y 400 it is (247 / 0.5, -800 / 0.5) = (494, -1600) per second.
		velocity.set((FINAL_X - position.x) / EFFECT_TIME, 
					(FINAL_Y - position.y) / EFFECT_TIME);
	}
	
	public boolean click(int event, Vector2 touchPoint) {
		boolean success = false;
		
		// Taps only count after the move has finished; success needs more than CLICK_LIMIT taps, so
		// it comes on the fourth and every later one.
		if (!complete) 
			return success;
		
		switch (event) {
		case TouchEvent.TOUCH_UP:
			click_count++;
			if (click_count > CLICK_LIMIT)
				success = true;
			break;
		default:
			break;
		}
		
		return success;
	}

}

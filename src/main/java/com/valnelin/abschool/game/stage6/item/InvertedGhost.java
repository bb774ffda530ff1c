/*
 * A ghost that falls into view and must be sent back up. start() makes it visible and begins the
 * fall, update integrates gravity until it lands at MIN_Y, and click counts taps only after
 * landing. Taps count only with the device tilt the caller passes in and after a one-second
 * settle. The fourth such tap zeroes velocity and starts a rise under opposite acceleration. Once
 * the ghost passes its starting height it hides and reports complete.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class InvertedGhost extends ButtonObject {

	public static final float INI_X = 514.0f;
	public static final float WIDTH = 426.0f;
	public static final float HEIGHT = 685.0f;

	public static final float INI_Y = 1457.5f;
	public static final float MIN_Y = 457.5f;

	private static final float COOL_TIME = 1.0f;
	private static final float CLICK_LIMIT = 3.0f;

	/**
	 * Acceleration is applied by update as velocity += a·dt, then position += v·dt.
	 */
	private static final Vector2 GRAVITY = new Vector2(0, -2500f);
	private static final Vector2 ANTIGRAVITY = new Vector2(0, 2500f);

	public float stateTime = 0.0f;

	private int click_count = 0;
	private boolean drop;
	private boolean rise;
	private boolean complete;
	
	public InvertedGhost() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);

		this.visible = false;
		this.drop = false;
		this.rise = false;
		this.complete = false;
	}

	public void start() {
		this.stateTime = 0;
		this.visible = true;
		this.drop = true;
	}

	public boolean click(int action, Vector2 touchPos, float pitch, float roll) {
		boolean clicked = false;
		if (this.visible && !this.drop) {
			if (this.stateTime > COOL_TIME) {
				// Pitch must lie strictly within 45..135 and roll strictly within -45..45; taps
				// outside this range are not counted.
				if (pitch > 45 && pitch < 135 && roll > -45 && roll < 45) {
					switch (action) {
					case TouchEvent.TOUCH_UP:
						if (OverlapTester.pointInRectangle(this.bounds, touchPos)) {
							click_count++;
							// CLICK_LIMIT is 3, so the fourth counted tap is the one that triggers
							// the rise.
							if (click_count > CLICK_LIMIT) {
								velocity.set(0, 0);
								this.rise = true;
								clicked = true;
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}

		return clicked;
	}
	
	public boolean isComplete(){
		return this.complete;
	}

	@Override
	public void update(float deltaTime) {

		if (this.visible) {

			this.stateTime += deltaTime;

			if (this.drop) {
				velocity.add(GRAVITY.x * deltaTime, GRAVITY.y * deltaTime);
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);

				if (position.y < MIN_Y) {
					this.position.y = MIN_Y;
					// Resetting the timer on landing makes the click cooldown start from the
					// moment of landing.
					this.stateTime = 0;
					this.drop = false;
				}
			}

			if (this.rise) {
				velocity.add(ANTIGRAVITY.x * deltaTime, ANTIGRAVITY.y * deltaTime);
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);

				if (position.y > INI_Y) {
					this.position.y = INI_Y;
					this.rise = false;
					this.visible = false;
					this.complete = true;
				}
			}

			// Bounds follow the position only while visible; once hidden, they stay where they
			// were last set.
			bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		}
	}

}

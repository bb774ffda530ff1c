/*
 * A zoomed overlay driven by a tap counter and a timer. update advances stateTime only while
 * visible and tracks the caller's horizontal offset, and click compares taps against that timer.
 * Accepted taps reset the timer, so each one needs a fresh second, and the fourth tap sets the
 * exploding flag. getAlpha fades in from that reset over EFFECT_TIME.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

/**
 * A zoomed view that must be tapped CLICK_LIMIT times, with a cooldown, to explode, and then once
 * more after the effect to finish.
 */
public class IntravenousZoom extends GameObject {

	public static final float INI_X = 0.0f;
	public static final float INI_Y = 400.0f;
	public static final float WIDTH = 223.0f;
	public static final float HEIGHT = 705.0f;

	private static final int CLICK_LIMIT = 4;
	private static final float EFFECT_TIME = 2;
	private static final float COOL_TIME = 1;

	public float stateTime = 0.0f;
	private boolean visible = false;
	private boolean exploding = false;
	private boolean complete = false;

	private int click_count = 0;

	public IntravenousZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public void show(){
		this.visible = true;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isExploding() {
		return this.exploding;
	}

	public boolean isComplete() {
		return complete;
	}

	public float getAlpha() {
		float val;
		if (stateTime > EFFECT_TIME) {
			val = 1.0f;
		} else {
			// One second after a reset gives 1 / 2 = 0.5 alpha.
			val = (float) stateTime / EFFECT_TIME;
		}
		return val;
	}

	public boolean click(int action, Vector2 touchPos) {
		boolean clicked = false;
		if (this.visible) {
			switch (action) {
			case TouchEvent.TOUCH_UP:
				// A tap within a second of the last reset is ignored entirely and not counted.
				if (OverlapTester.pointInRectangle(this.bounds, touchPos) && stateTime > COOL_TIME) {
					click_count++;
					// Taps after the fourth still count, but they close the overlay only once more
					// than two seconds have passed, so a tap at 1.5 s changes nothing visible.
					if (click_count > CLICK_LIMIT) {
						if (stateTime > EFFECT_TIME) {
							stateTime = 0;
							this.visible = false;
							complete = true;
						}
					} else {
						stateTime = 0;
						if (click_count == CLICK_LIMIT) {
							exploding = true;
							// Only the exploding tap returns true; the closing tap reports false,
							// so callers must poll isComplete.
							clicked = true;
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return clicked;
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X + moveX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		if (this.visible) {
			stateTime += deltaTime;
		}

	}

}

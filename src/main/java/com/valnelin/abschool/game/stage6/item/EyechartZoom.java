/*
 * A zoomed overlay that is shown, hidden by a tap and shown again. Once the caller's flag holds
 * and it has been shown more than SHOW_LIMIT times, a tap starts a fade effect instead of hiding
 * it. update tracks the caller's horizontal offset and advances the effect timer until it marks
 * itself complete and hides.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class EyechartZoom extends GameObject {

	public static final float INI_X = 0.0f;
	public static final float INI_Y = 400.0f;
	public static final float WIDTH = 350.0f;
	public static final float HEIGHT = 682.0f;

	public static final float EFFECT_TIME = 5f;
	public float stateTime = 0.0f;
	
	private static final int SHOW_LIMIT = 2;

	private boolean visible = false;
	private boolean effect = false;
	private boolean complete = false;
	
	/**
	 * Incremented by show() and never reset here, so the third and later showings (count > 2) can
	 * start the effect.
	 */
	private int show_count = 0;

	public EyechartZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public void show(){
		this.visible = true;
		show_count++;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isEffect() {
		return this.effect;
	}

	public float getAlpha() {
		float val;
		if (stateTime > EFFECT_TIME) {
			val = 1.0f;
		} else {
			// Linear fade-in over EFFECT_TIME: a stateTime of 2.5 gives 2.5 / 5 = 0.5.
			val = (float) stateTime / EFFECT_TIME;
		}
		return val;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean click(int action, Vector2 touchPos, boolean roulette_complete) {
		boolean clicked = false;
		if (this.visible) {
			switch (action) {
			case TouchEvent.TOUCH_UP:
				if (OverlapTester.pointInRectangle(this.bounds, touchPos)) {
					clicked = true;
				}
				break;
			default:
				break;
			}
			if (clicked) {
				// The effect needs both the caller's flag and at least the third showing;
				// otherwise the tap just closes the overlay.
				if (roulette_complete && show_count > SHOW_LIMIT) {
					this.effect = true;
				} else {
					this.visible = false;
				}
			}
		}
		return clicked;
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X + moveX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		if (this.effect) {
			// The timer advances here only while the effect runs, so getAlpha stays at 0 until a
			// qualifying tap.
			stateTime += deltaTime;
			if (stateTime > EFFECT_TIME) {
				complete = true;
				this.visible = false;
			}
		}
	}

}

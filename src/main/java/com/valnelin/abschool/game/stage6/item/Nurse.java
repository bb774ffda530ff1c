/*
 * A figure that slides in from off-screen left and back out, run as a small state machine. show()
 * enters the sliding-in state with positive velocity, update stops it at MAX_X, and click counts
 * taps only once it is fully shown. The third such tap reverses its velocity; update then stops it
 * at INI_X, hides it and marks it complete. getAlpha fades it by how far it has travelled from
 * INI_X.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class Nurse extends DynamicGameObject implements SorumObject {

	public static final float INI_X = -498.0f;
	public static final float INI_Y = 363.0f;
	public static final float WIDTH = 510.0f;
	public static final float HEIGHT = 726.0f;

	public static final float MAX_X = 0f;

	/**
	 * At 1992 units per second, the 498-unit slide takes about a quarter of a second.
	 */
	private static final float SHOWING_SPEED = 498.0f * 4.0f;
	/**
	 * This is the 498-unit travel from INI_X to MAX_X, used to scale the alpha.
	 */
	private static final float DISTANCE = INI_X * -1.0f;

	private static final float CLICK_LIMIT = 2.0f;

	private int click_count;

	private boolean visible;
	private boolean complete;
	// 1: waiting, 2: hiding, 3: showing, 4: fully shown
	public int state;

	public Nurse() {
		this(INI_X, INI_Y);
	}

	public Nurse(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}

	/**
	 * Resets state, position, visibility and tap count, but leaves complete unchanged.
	 */
	public void init() {
		this.state = 1;
		this.position.x = INI_X;
		this.visible = false;
		this.click_count = 0;
	}

	public void update(float deltaTime) {

		// States 1 and 4 do nothing here; the object stays put until show() or click() changes the
		// state.
		switch (this.state) {
		case 3:
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.x > MAX_X) {
				this.state = 4;
				position.x = MAX_X;
			}
			break;
		case 2:
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.x < INI_X) {
				this.state = 1;
				position.x = INI_X;
				this.visible = false;
				this.complete = true;
			}
			break;
		}
	}

	public boolean click() {
		boolean clicked = false;

		if (this.state == 4) {
			click_count++;
			// CLICK_LIMIT is 2, so the third tap in the fully shown state starts the hide.
			if (click_count > CLICK_LIMIT) {
				this.state = 2;
				velocity.set(-SHOWING_SPEED, 0);
				clicked = true;
			}
		}
		return clicked;
	}

	public void show() {
		this.state = 3;
		velocity.set(SHOWING_SPEED, 0);
		this.visible = true;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isComplete() {
		return this.complete;
	}

	public float getAlpha() {
		float dis = this.position.x - INI_X;
		float alpha = 0.0f;
		if (dis > 0.0f) {
			if (dis < DISTANCE) {
				// A position of -249 gives (-249 + 498) / 498 = 0.5.
				alpha = (this.position.x - INI_X) / DISTANCE;
			} else {
				alpha = 1.0f;
			}
		}
		return alpha;
	}

}

/*
 * A ghost that appears only after the player pans the view back and forth. update, given the view
 * position, counts each move from the left region to the right region, and on the sixth such sweep
 * makes the ghost visible. Once visible, its timer runs and after a second it is marked complete.
 * hide() clears visibility but does not reset complete.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.GameObject;

public class StandingGhost extends GameObject {

	public static final float INI_X = 152.5f;
	public static final float INI_Y = 273.5f;
	public static final float WIDTH = 199.0f;
	public static final float HEIGHT = 547.0f;

	private static final float X1 = 53.0f;
	private static final float X2 = 252.0f;

	private static final int MOVE_LIMIT = 5;

	private static final int VISIBLE_NONE = -1;
	private static final int VISIBLE_VIEW = 1;
	private static final int VISIBLE_HALF = 0;

	private static final float COOL_TIME = 1.0f;

	public float stateTime = 0.0f;

	private int move_cnt = 0;
	private int before_visible = VISIBLE_HALF;
	private boolean visible = false;
	private boolean complete;

	public StandingGhost() {
		this(INI_X, INI_Y);
	}

	public StandingGhost(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void hide() {
		this.visible = false;
	}

	public boolean isComplete() {
		return complete;
	}

	public void update(float deltaTime, float viewPointX) {
		if (!this.complete) {
			if (this.visible) {
				this.stateTime += deltaTime;
				if (this.stateTime > COOL_TIME) {
					this.complete = true;
				}
			} else {
				// Converts to an offset from the view's lower limit: a viewPointX of 300 gives 35,
				// which is below X1, so the left side counts as seen.
				float view_x1 = viewPointX - (ViewPoint6.MIN_X);
				if (X1 > view_x1) {
					before_visible = VISIBLE_VIEW;
				} else if (X2 < view_x1) {
					if (before_visible == VISIBLE_VIEW) {
						move_cnt++;
						// MOVE_LIMIT is 5, so the sixth completed sweep reveals the ghost.
						if (move_cnt > MOVE_LIMIT) {
							move_cnt = 0;
							this.visible = true;
						}
					}
					before_visible = VISIBLE_NONE;
				}
			}
		}
	}

}

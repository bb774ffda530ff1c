/*
 * A timed overlay: show makes it visible, and update advances stateTime only while visible, hiding
 * it once more than RUNNING_TIME (1 second) has passed.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;

public class BatAttack extends GameObject implements SorumObject {
	public static final float INI_X = 407;
	public static final float INI_Y = 258;
	private static final float RUNNING_TIME = 1;
	public static final float WIDTH = 530;
	public static final float HEIGHT = 516;

	public float stateTime;
	private boolean visible;

	public BatAttack() {
		this(INI_X, INI_Y);
	}

	public BatAttack(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}

	@Override
	public void init() {
		// stateTime is reset here but not in show, so a later show without init is hidden again on
		// the next update.
		this.visible = false;
		this.stateTime = 0;
	}

	public boolean isVisible() {
		return visible;
	}

	public void show() {
		this.visible = true;
	}

	public void hide() {
		this.visible = false;
	}

	@Override
	public void update(float deltaTime) {
		if (visible) {
			stateTime += deltaTime;			
			
			if (stateTime > RUNNING_TIME) {				
				this.hide();
			}
		}
	}
}

/*
 * A visibility flag with a running clock: show and hide toggle it, and update adds frame time to
 * stateTime only while visible.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;

public class BatHang extends GameObject implements SorumObject {
	public static final float INI_X = 400;
	public static final float INI_Y = 550;
	public static final float WIDTH = 66;
	public static final float HEIGHT = 127;

	public float stateTime;
	private boolean visible;

	public BatHang() {
		this(INI_X, INI_Y);
	}

	public BatHang(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
		init();
	}

	@Override
	public void init() {
		// init clears visibility but leaves stateTime unchanged, so the clock continues from its
		// old value after a later show.
		this.visible = false;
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
		}
	}
}

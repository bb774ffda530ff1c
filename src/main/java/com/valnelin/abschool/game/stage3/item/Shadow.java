/*
 * Static shadow sprite with a visibility flag and a complete flag. show() sets both, but hide()
 * clears only visibility, so complete stays true after hiding until init() resets both.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.GameObject;

public class Shadow extends GameObject {
	public static final float WIDTH = 315;
	public static final float HEIGHT = 256;
	public static final float INI_X = 496.5f;
	public static final float INI_Y = 371;

	private boolean visible;
	private boolean complete;

	public Shadow() {
		this(INI_X, INI_Y);
	}

	public Shadow(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}

	public void init() {
		visible = false;
		complete = false;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public boolean isComplete() {
		return complete;
	}

	public void show() {
		visible = true;
		complete = true;
	}
	
	public void hide() {
		visible = false;
	}

}

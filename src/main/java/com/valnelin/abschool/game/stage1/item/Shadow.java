/*
 * Tracks whether the shadow is drawn and whether it has ever been shown; show sets both flags but
 * hide clears only visibility, so complete stays true after hiding.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.framework.GameObject;

public class Shadow extends GameObject {
	
	public static final float WIDTH = 96;
	public static final float HEIGHT = 126;
	
	public static final float INI_X = 538;
	public static final float INI_Y = 165;
	
	private boolean visible;
	private boolean complete;
	
	public Shadow(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}
	
	public Shadow() {
		this(INI_X, INI_Y);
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

/*
 * A 410 by 408 object at x 0, y 400 whose only behaviour is a visibility flag, visible at first
 * and switched by show() and hide().
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.framework.GameObject;

public class Letter extends GameObject {
	public static final float INI_X = 0;
	public static final float INI_Y = 400;
	public static final float WIDTH = 410;
	public static final float HEIGHT = 408;
	
	private boolean visible = true;
	
	public Letter() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public boolean isVisible() {
		return visible;
	}
	
	public void show() {
		visible = true;
	}
	
	public void hide() {
		visible = false;
	}
	
}

/*
 * A full-width overlay that starts hidden and becomes visible once show() is called; nothing here
 * hides it again. update ignores deltaTime and only repositions it horizontally by the caller's
 * offset, recentering its bounds.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.GameObject;

public class IntravenousBlood extends GameObject {

	public static final float INI_X = 0.0f;
	public static final float INI_Y = 400.0f;
	public static final float WIDTH = 480.0f;
	public static final float HEIGHT = 751.0f;

	private boolean visible = false;

	public IntravenousBlood() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public void show(){
		this.visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X + moveX;
		// Bounds are recomputed from the centre position, so hit areas follow the horizontal
		// offset.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
}

/*
 * An overlay that starts hidden and becomes visible after show(); nothing here hides it again.
 * update ignores elapsed time and only shifts it horizontally by the caller's offset, rebuilding
 * its bounds around the centre.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.framework.GameObject;

public class IntravenousBroken extends GameObject {

	public static final float INI_X = 0.0f;
	public static final float INI_Y = 609.0f;
	public static final float WIDTH = 223.0f;
	public static final float HEIGHT = 287.0f;
	
	private boolean visible = false;

	public IntravenousBroken() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public void show(){
		this.visible = true;
	}

	public boolean isVisible() {
		return this.visible;
	}
	
	public void update(float deltaTime, float moveX) {
		position.x = INI_X + moveX;
		// The lower-left corner is derived as centre minus half the size on each axis.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
}

/*
 * Keeps a game object hidden until shown, with its x fixed at an offset from the current view, and
 * on each update re-centres its bounds on the new position.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.GameObject;

public class Wooden extends GameObject {
	public static final float INI_X = 0.0f;
	public static final float INI_Y = 400.0f;
	public static final float WIDTH = 464.0f;
	public static final float HEIGHT = 323.0f;
	
	private boolean visible;
	
	public Wooden() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		visible = false;
	}
	
	public void show() {
		visible = true;
	}
	
	public void hide() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public void update(float deltaTime, float view_x) {
		position.x = INI_X + view_x;
		// The bounds stay centred on position, so their lower-left corner is position minus half
		// the width and half the height.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
}

/*
 * Zoomed TV animation holder: update() advances stateTime without limit or reset and recentres
 * position and bounds on the view offset, while y stays at 420.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.GameObject;

public class TVZoomAnimation extends GameObject {

	public static final float INI_X = 0;
	public static final float INI_Y = 420;
	
	public static final float WIDTH = 487.6f;
	public static final float HEIGHT = 370;
	
	public float stateTime;
	
	
	public TVZoomAnimation() {
		super(INI_X,INI_Y,WIDTH,HEIGHT);
	}
	
	public void update(float deltaTime, float viewX) {
		stateTime += deltaTime;

		position.x = INI_X+viewX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);			
	}
}

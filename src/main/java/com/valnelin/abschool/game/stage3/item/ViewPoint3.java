/*
 * Camera viewpoint: update(deltaTime, moveX) shifts it horizontally by moveX, clamps x, and
 * recentres its bounds. The one-argument update applies no movement and only re-clamps. deltaTime
 * does not affect the motion.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;

public class ViewPoint3 extends DynamicGameObject  implements SorumObject{
	public static final float WIDTH = 530;
	public static final float HEIGHT = 800;

	/**
	 * x is kept between 265 and 759; with a half width of 265, the left edge never goes below 0.
	 */
	public static final float MIN_X = WIDTH/2.0f;
	public static final float MAX_X = 759;

	public ViewPoint3(){
		// The default start is x 512, y 400.
		this(512,HEIGHT/2.0f);
	}

	public ViewPoint3(float x, float y){
		super(x,y, WIDTH, HEIGHT);
	}

	public void update(float deltaTime){
		update(deltaTime, 0);
	}
	
	public void update(float deltaTime, float moveX){
		position.add(moveX,0);
		adjustPosition();
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);
	}

	private void adjustPosition() {
		if (position.x < MIN_X)
			position.x = MIN_X;
		if (position.x > MAX_X)
			position.x = MAX_X;
	}
}

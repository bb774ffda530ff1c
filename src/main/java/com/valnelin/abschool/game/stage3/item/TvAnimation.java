/*
 * Button-sized animated TV overlay at (698, 344). Its update(deltaTime) overrides the parent's
 * without calling it and only accumulates stateTime.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.ButtonObject;

public class TvAnimation extends ButtonObject {

	public static final float WIDTH  = 122;
	public static final float HEIGHT = 87;
	public static final float INI_X  = 698;
	public static final float INI_Y  = 344;
	
	
	public float stateTime;
	
	public TvAnimation() {
		super(INI_X,INI_Y,WIDTH,HEIGHT);
	}
	
	@Override
	public void update(float deltaTime){
		stateTime += deltaTime;
	}	
}

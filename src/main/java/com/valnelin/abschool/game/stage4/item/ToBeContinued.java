/*
 * An animated caption 530 by 40 at (0, 126) that fades in over its running time.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.AnimationObject;

public class ToBeContinued extends AnimationObject {
	public static final float WIDTH = 530;
	public static final float HEIGHT = 40;
	public static final float INI_X = 0;
	public static final float INI_Y = 126;
	
	
	public ToBeContinued(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT, runningTime);
	}
	
	public float getAlpha(){
		float alpha;
		
		// For example, with runningTime 4 and stateTime 1, alpha is 0.25; past runningTime it
		// stays 1.
		if(stateTime>runningTime){
			alpha = 1.0f;
		}else{
			alpha = stateTime /runningTime;
		}
		
		return alpha;
	}

}

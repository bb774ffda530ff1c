/*
 * A stage-0 drop item that hands its fixed start point, size, lowest y and click count to
 * DropObject, and reports a changed box at one index.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.game.DropObject;

public class Chain extends DropObject {
	public static final float INI_X = 527;
	public static final float INI_Y = 339;
	public static final float WIDTH = 94;
	public static final float HEIGHT = 88;
	public static final float MIN_Y = 32;
	public static final int CLICK_LIMIT = 4;
	
	public Chain() {
		super(INI_X, INI_Y, WIDTH, HEIGHT, MIN_Y, CLICK_LIMIT);
	}

	public float getWidth() {
		// At index 2 the box becomes 94+24 = 118 wide and 88-23 = 65 high; every other index keeps
		// 94 by 88.
		if(getIndex()==2) return WIDTH+24;
		return WIDTH;
	}

	public float getHeight() {
		if(getIndex()==2) return HEIGHT-23;
		return HEIGHT;
	}

}

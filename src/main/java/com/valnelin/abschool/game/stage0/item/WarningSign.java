/*
 * A stage-0 drop item that hands its fixed start point, size, lowest y and click count to
 * DropObject, and reports a changed box at one index.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.game.DropObject;

public class WarningSign extends DropObject {
	public static final float INI_X = 676;
	public static final float INI_Y = 416;
	public static final float WIDTH = 131;
	public static final float HEIGHT = 106;
	public static final float MIN_Y = 43;
	public static final int CLICK_LIMIT = 3;
	
	public WarningSign() {
		super(INI_X, INI_Y, WIDTH, HEIGHT, MIN_Y, CLICK_LIMIT);
	}

	public float getWidth() {
		// At index 2 the box becomes 131+52 = 183 wide and 106-7 = 99 high; every other index
		// keeps 131 by 106.
		if(getIndex()==2) return WIDTH+52;
		return WIDTH;
	}

	public float getHeight() {
		if(getIndex()==2) return HEIGHT-7;
		return HEIGHT;
	}
	
}

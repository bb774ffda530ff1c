/*
 * Holds a fixed 216 by 308 object placed 5 units right of and above the portrait's starting point,
 * with no behaviour of its own.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.framework.GameObject;

public class PortraitFrame extends GameObject {
	
	public static final float WIDTH = 216;
	public static final float HEIGHT = 308;
	
	public static final float INI_X = Portrait.INI_X+5;
	public static final float INI_Y = Portrait.INI_Y+5;
	
	public PortraitFrame(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}
	
	public PortraitFrame() {
		this(INI_X, INI_Y);
	}
}

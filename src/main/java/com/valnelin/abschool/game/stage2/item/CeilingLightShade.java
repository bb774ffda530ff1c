/*
 * A fixed-size object with no behaviour of its own, placed at INI_X, INI_Y by default or at the
 * given coordinates.
 */
package com.valnelin.abschool.game.stage2.item;

import com.valnelin.framework.GameObject;

public class CeilingLightShade extends GameObject {
	public static final float INI_X = 388;
	public static final float INI_Y = 728;
	public static final float WIDTH = 166;
	public static final float HEIGHT = 137;

	public CeilingLightShade() {
		this(INI_X, INI_Y);
	}

	public CeilingLightShade(float ix, float iy) {
		super(ix, iy, WIDTH, HEIGHT);
	}

}

/*
 * Fixed-size stamp sprite with no behaviour of its own; it only carries a position, width 246 and
 * height 165, defaulting to (0, 450).
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.GameObject;

public class StudentRecordStamp extends GameObject {
	public static final float WIDTH = 246;
	public static final float HEIGHT = 165;
	public static final float INI_X = 0;
	public static final float INI_Y = 450;

	public StudentRecordStamp() {
		this(INI_X, INI_Y);
	}

	public StudentRecordStamp(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
	}

}

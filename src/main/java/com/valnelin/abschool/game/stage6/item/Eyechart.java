/*
 * A fixed tappable region that starts visible. Its click passes the touch to the inherited button
 * handling only while the visible flag is set.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Eyechart extends ButtonObject {

	public static final float INI_X = 967.5f;
	public static final float INI_Y = 597.5f;
	public static final float WIDTH = 105.0f;
	public static final float HEIGHT = 265.0f;

	public Eyechart() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		this.visible = true;
	}

	@Override
	public boolean click(int action, Vector2 touchPos) {
		boolean clicked = false;
		// A hidden instance never reaches the base check, so any touch then returns false.
		if (this.visible) {
			if (super.click(action, touchPos)) {
				clicked = true;
			}
		}
		return clicked;
	}
}

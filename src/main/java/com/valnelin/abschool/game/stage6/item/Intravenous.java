/*
 * A fixed tappable region that starts visible. click defers to the inherited button check and
 * reports a click only while the visible flag is set.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Intravenous extends ButtonObject {

	public static final float INI_X = 415.5f;
	public static final float INI_Y = 512.5f;
	public static final float WIDTH = 45.0f;
	public static final float HEIGHT = 153.0f;

	public Intravenous() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		this.visible = true;
	}

	@Override
	public boolean click(int action, Vector2 touchPos) {
		boolean clicked = false;
		// Skipping the base call when hidden means an invisible instance can never register a tap.
		if (this.visible) {
			if (super.click(action, touchPos)) {
				clicked = true;
			}
		}
		return clicked;
	}
}

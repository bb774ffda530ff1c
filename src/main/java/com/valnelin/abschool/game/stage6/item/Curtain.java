/*
 * A fixed tappable region in the stage that starts visible. Its click forwards the touch to the
 * inherited button check only while the visible flag is set.
 */
package com.valnelin.abschool.game.stage6.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Curtain extends ButtonObject {

	public static final float INI_X = 146.5f;
	public static final float INI_Y = 328.5f;
	public static final float WIDTH = 304.0f;
	public static final float HEIGHT = 658.0f;

	public Curtain() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		this.visible = true;
	}

	@Override
	public boolean click(int action, Vector2 touchPos) {
		boolean clicked = false;
		// While hidden, the inherited check is skipped entirely, so touches always report no
		// click.
		if (this.visible) {
			if (super.click(action, touchPos)) {
				clicked = true;
			}
		}
		return clicked;
	}
}

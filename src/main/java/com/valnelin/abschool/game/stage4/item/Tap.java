/*
 * A clickable tap whose bounds are three times its size, 129 by 84. It counts for visible only
 * while the base button's index is 1. It accepts clicks until four have been counted, after which
 * isComplete is true and click returns false without checking the touch.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Tap extends ButtonObject {
	private static final int CLICK_LIMIT = 4;

	public static final float WIDTH = 43;
	public static final float HEIGHT = 28;
	public static final float INI_X = 423.5f;
	public static final float INI_Y = 412;


	public int click_count = 0;

	public Tap() {
		super(INI_X, INI_Y, WIDTH*3, HEIGHT*3);
		visible = true;
	}
	
	@Override
	public boolean isVisible(){
		return getIndex()==1;
	}

	@Override
	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;

		if (click_count < CLICK_LIMIT) {
			result = super.click(type, touchPoint);
			if (result) {
				click_count++;
			}
		}

		return result;
	}
	
	public boolean isComplete(){
		return click_count >= CLICK_LIMIT;
	}

}

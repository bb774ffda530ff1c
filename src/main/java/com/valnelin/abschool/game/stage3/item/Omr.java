/*
 * Overlay button whose accepted clicks are counted in the public click_count; the hit test itself
 * is delegated to ButtonObject.click.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

/**
 * Button that counts at most CLICK_LIMIT (3) accepted clicks; after that, click() always returns
 * false.
 */
public class Omr extends ButtonObject {
	public static final float WIDTH =80;
	public static final float HEIGHT = 47;
	public static final float INI_X = 599;
	public static final float INI_Y = 98;
	private static final int CLICK_LIMIT = 3;
	
	public int click_count;

	public Omr() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		click_count = 0;
		visible = true;
	}
	
	@Override
	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		// Once click_count reaches 3 the parent is no longer called, so later events cannot change
		// the count.
		if(click_count<CLICK_LIMIT){
			result = super.click(type, touchPoint);
			if(result)
				click_count++;			
		}
		return result;
	}
}

package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

/**
 * Door button that stops responding after enough clicks: it disappears on the sixth counted click,
 * because the count must exceed CLICK_LIMIT (5).
 */
public class DoorClose extends ButtonObject {
	public static final float WIDTH = 126;
	public static final float HEIGHT = 210;
	public static final float INI_X = 333;
	public static final float INI_Y = 443;
	private static final int CLICK_LIMIT = 5;	
	public int click_count;

	public DoorClose() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		click_count = 0;
		visible = true;
	}

	@Override
	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		if(visible){
			result = super.click(type, touchPoint);
			if(result){
				click_count++;
				// Strictly greater, so clicks 1 to 5 leave it visible and click 6 hides it.
				if(click_count > CLICK_LIMIT)
					visible = false;
			}		
		}
		return result;
	}


}

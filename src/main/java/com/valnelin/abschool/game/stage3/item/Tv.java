/*
 * TV button whose click count drives both its image and the isHand() flag; hit testing and the
 * default image index come from ButtonObject.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

/**
 * TV button accepting CLICK_LIMIT (5) clicks, then showing image index 2 and ignoring input.
 */
public class Tv extends ButtonObject{
	public static final int CLICK_LIMIT = 5;

	public static final float WIDTH = 169;
	public static final float HEIGHT = 146;
	public static final float INI_X = 696  ;
	public static final float INI_Y = 346;
	
	public int click_count;

	public Tv() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		click_count = 0;
		visible = true;
	}
	
	@Override
	public int getIndex() {
		// Overrides the parent's index only after the fifth click; before that ButtonObject
		// decides.
		if(click_count >= CLICK_LIMIT)
			return 2;
		else
			return super.getIndex();
	}


	@Override
	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		if (click_count < CLICK_LIMIT) {
			result = super.click(type, touchPoint);
			if (result)
				click_count++;
		}

		return result;
	}
	
	public boolean isHand(){
		// True from the fourth counted click onward (count 4 or 5), one click before the image
		// switches to index 2.
		if(click_count>=CLICK_LIMIT-1 )
			return true;
		else
			return false;
	}


}

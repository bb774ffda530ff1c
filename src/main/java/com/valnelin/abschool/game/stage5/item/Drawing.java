/*
 * A visible button that is removed either by a tap made while pitch and roll are both within ±15,
 * or by enough taps at any other tilt.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Drawing extends ButtonObject {

	public static final float INI_X = 69/2+928;	 //962 
	public static final float INI_Y = 363;
	public static final float WIDTH = 114;
	public static final float HEIGHT = 108;	
	private static final int CLICK_LIMIT = 20;
	//===============================================================================
	private int click_count;

	public Drawing() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		visible = true;
		click_count = 0;
	}

	/**
	 * A tap outside the ±15 window only raises click_count. With pitch 20, the 21st such tap (21 >
	 * 20) hides the button and returns true, and once hidden every call returns false.
	 */
	public boolean click(int touchEvent, Vector2 touchPoint, float pitch, float roll) {
		boolean isClicked = false;
		
		if (visible && super.click(touchEvent, touchPoint)) {
			if(pitch>=-15 && pitch<=15 && roll>=-15 && roll<=15){
				visible = false;
				isClicked = true;
			}else{
				click_count++;
				if(click_count>CLICK_LIMIT){
					visible = false;
					isClicked = true;
				}
			}
		}
		return (isClicked);
	}
	
	
}

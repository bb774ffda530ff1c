/*
 * A button that reports taps only while visible and leaves the touch test to ButtonObject.click.
 * The constructor makes it visible.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Plastercasts extends ButtonObject {
	
	public static final float INI_X = 238;
	public static final float INI_Y = 564;
	public static final float WIDTH = 124;
	public static final float HEIGHT = 106;
	//========================================================
	public Plastercasts() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		visible=true;
	}
	
	@Override
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		
		// A hidden button returns false before the superclass sees the event.
		if(visible==false) return isClicked;
		
		if(super.click(touchEvent, touchPoint))	isClicked=true;

		return (isClicked);
	}
}

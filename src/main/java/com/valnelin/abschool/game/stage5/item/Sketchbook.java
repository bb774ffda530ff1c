/*
 * A button in the same rectangle as Sketch that reports taps through ButtonObject.click only while
 * visible. The constructor makes it visible.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Sketchbook extends ButtonObject {
	
	public static final float INI_X = 400;
	public static final float INI_Y = 97/2+308; 	//356
	public static final float WIDTH = 130;
	public static final float HEIGHT = 192;

	public Sketchbook() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		visible=true;
	}
	
	@Override
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		
		// A hidden button gives false without asking the superclass.
		if(visible==false) return isClicked;
		
		if(super.click(touchEvent, touchPoint)) isClicked=true;
		
		return (isClicked);
	}
}

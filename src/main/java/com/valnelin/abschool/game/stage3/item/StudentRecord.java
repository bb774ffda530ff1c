/*
 * Student-record button whose click() passes every event to ButtonObject.click and increments the
 * public click_count for each accepted hit, with no upper bound in this method.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class StudentRecord extends ButtonObject {
	public static final float WIDTH =165;
	public static final float HEIGHT = 66;
	public static final float INI_X = 376;
	public static final float INI_Y = 236;
	private static final int CLICK_LIMIT = 3;
	
	public int click_count;

	public StudentRecord() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		click_count = 0;
		visible = true;
	}
	
	@Override
	public boolean click(int type, Vector2 touchPoint) {
		boolean result;
		
		result = super.click(type, touchPoint);
		// The count only grows; nothing here resets it.
		if(result)
			click_count++;			
		
		return result;
	}
}

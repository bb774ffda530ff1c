/*
 * A clickable mirror that counts only clicks accepted by the base button while other is true. Once
 * there have been more than CLICK_LIMIT of these, getIndex reports 2 and every further counted
 * click returns true.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.abschool.game.ButtonObject;
import com.valnelin.framework.math.Vector2;

public class Mirror extends ButtonObject{
	private static final int CLICK_LIMIT = 4;
	
	public static final float WIDTH = 198;
	public static final float HEIGHT = 252;
	public static final float INI_X = 396;
	public static final float INI_Y = 595;
	
	public int click_count = 0;
	
	public Mirror(){
		super(INI_X, INI_Y, WIDTH, HEIGHT);	
		visible = true;
	}
	
	@Override
	public int getIndex(){
		// On the fifth counted click and after, index 2 replaces the base button's index.
		return (click_count>CLICK_LIMIT)?2:super.getIndex();
	}
	
	public boolean click(int type, Vector2 touchPoint, boolean other) {
		boolean result = false;
		
		// Clicks accepted while other is false are neither counted nor reported.
		if(click(type, touchPoint)){
			if(other){
				click_count++;
				if(click_count>CLICK_LIMIT){
					result = true;
				}else{
					result = false;
				}
			}
		}
		return result;
	}
}

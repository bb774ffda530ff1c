/*
 * A fixed rectangle at INI_X, INI_Y that starts hidden and becomes visible once show() is called.
 * Nothing here hides it again or moves it.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.GameObject;

public class Scratching extends GameObject{
	
	public static final float INI_X = 77/2+918; //956
	public static final float INI_Y = 525/2+303; //565
	public static final float WIDTH = 120;
	public static final float HEIGHT = 74;
	
	public static final float INTERVAL_Y = -1;
	//==============================================
	private boolean visible=false;

	public Scratching() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show(){
		visible = true;
	}
	
	public boolean isVisible() {
		return visible;
	}
}

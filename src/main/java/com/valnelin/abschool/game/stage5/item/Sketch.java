/*
 * A hidden rectangle with the same position and size as Sketchbook, made visible by show() and
 * never hidden or moved again here.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.GameObject;

public class Sketch extends GameObject {
	
	public static final float INI_X = 400;
	public static final float INI_Y = 97/2+308; 	//356
	public static final float WIDTH = 130;
	public static final float HEIGHT = 192;
	//=================================================
	private boolean visible=false;

	public Sketch() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show(){
		visible = true;
	}
	
	public boolean isVisible() {
		return visible;
	}
}

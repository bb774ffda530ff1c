/*
 * An eye rectangle whose y stays at INI_Y, while update() puts its centre at INI_X plus the scroll
 * offset moveX and rebuilds bounds around it.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.GameObject;

public class Eye extends GameObject{
	
	public static final float INI_X = -12.5f;
	public static final float INI_Y = 524.5f;
	public static final float WIDTH = 143;
	public static final float HEIGHT = 129;
	
	public Eye() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}
	
	public void update(float deltaTime, float moveX){
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
	}
}

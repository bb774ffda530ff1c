/*
 * Fades a film overlay in and out over three seconds each time it is shown, then hides it and
 * counts the finished showing; the count picks a second image for the fourth and fifth showings
 * and reports completion once five have ended.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.framework.GameObject;

public class Film extends GameObject {
	
	public static final float HALF_TIME = 1.5f;
	public static final float SHOWING_TIME = HALF_TIME*2;
	public static final float REVERSE_LIMIT = 2;
	public static final float SHOW_LIMIT = 4;
	
	public static final float WIDTH = 246;
	public static final float HEIGHT = 216;
	
	public static final float INI_X = 604;
	public static final float INI_Y = 414;
	
	public float stateTime;
	private int show_count;
	private boolean visible;
	
	public Film(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		init();
	}
	
	public Film() {
		this(INI_X, INI_Y);
	}
	
	public void init() {
		visible = false;
		stateTime = 0;
		show_count = 0;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void show() {
		visible = true;
	}
	
	public boolean isComplete() {
		return show_count>SHOW_LIMIT;
	}
	
	public int getIndex() {
		int index = 0;
		if (show_count>REVERSE_LIMIT)
			index = 1;
		return index;
	}
	
	public float getAlpha() {
		float alpha;
		if (stateTime>HALF_TIME)
			alpha = 1 - (stateTime - HALF_TIME)/HALF_TIME;
		else 
			alpha = stateTime/HALF_TIME;
		return alpha;
	}
	
	public void update(float deltaTime) {
		if (visible) {
			stateTime += deltaTime;
			if (stateTime > SHOWING_TIME) {
				stateTime = 0;
				show_count++;
				visible = false;
			}
		}
	}
}

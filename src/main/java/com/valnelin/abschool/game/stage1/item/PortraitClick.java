/*
 * Fills ClickableObject's per-state hooks for the portrait highlight: hidden while running,
 * visible from the click onward and when complete.
 */
package com.valnelin.abschool.game.stage1.item;

import com.valnelin.abschool.game.ClickableObject;

public class PortraitClick extends ClickableObject {
	
	public static final float WIDTH = 175;
	public static final float HEIGHT = 273;
	
	public static final float INI_X = 157;
	public static final float INI_Y = 486;
	
	public static final int CLICK_LIMIT = 0;
	
	public PortraitClick(float x, float y) {
		super(x, y, WIDTH, HEIGHT, CLICK_LIMIT);
	}
	
	public PortraitClick() {
		this(INI_X, INI_Y);
	}
	
	@Override
	public boolean enoughCondition() {
		// No condition
		return false;
	}
	@Override
	public void updateRunning(float deltaTime) {
		visible = false;
	}
	@Override
	public void updateClick(float deltaTime) {
		visible = true;
		stateTime += deltaTime;
		if (stateTime > 0.25f)
			state = 1;
	}
	
	@Override
	public void updateComplete(float deltaTime) {
		visible = true;
	}
}

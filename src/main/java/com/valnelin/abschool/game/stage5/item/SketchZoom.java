/*
 * A zoom panel with no touch handling. show() makes it visible and restarts stateTime, and
 * update() keeps its centre at INI_X plus moveX and counts visible time in stateTime for callers
 * to read.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.GameObject;

public class SketchZoom extends GameObject {

	public final static float INI_X=0;
	public final static float INI_Y=400;
	public final static float WIDTH=432;
	public final static float HEIGHT=624;
	//==============================================
	private boolean visible=false;
	public float stateTime=0;

	public SketchZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show() {
		stateTime=0;
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		if(visible) stateTime+=deltaTime;
	}
}

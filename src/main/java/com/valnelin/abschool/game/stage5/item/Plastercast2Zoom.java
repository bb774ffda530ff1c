/*
 * A zoom panel stepped through three pages. Once it is shown and past SHOW_TIME, each tap inside
 * bounds either closes it, when enable is false, or advances index and restarts the delay, when
 * enable is true. update() places it at INI_X plus moveX and runs stateTime while it is visible.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class Plastercast2Zoom extends GameObject {
	
	public final static float INI_X=0;
	public final static float INI_Y=400;
	public final static float WIDTH=300;
	public final static float HEIGHT=655;
	public final static float SHOW_TIME=1;
	public final static float INDEX_LIMIT=2;
	//==============================================
	private boolean visible=false, complete=false;
	private int index=0;
	public float stateTime=0;
	
	public Plastercast2Zoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show(){
		stateTime=0;
		visible = true;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isComplete() {
		return complete;
	}

	public int getIndex() {
		return index;
	}

	public boolean click(int touchEvent, Vector2 touchPoint, boolean enable) {
		boolean isClicked=false;
		if(visible==false || stateTime<=SHOW_TIME) return isClicked;
		
		switch(touchEvent){
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)){
				isClicked=true;
				// Closing with enable false keeps index and complete, so a later show() reopens
				// the panel on the same page.
				if(!enable){
					visible=false;
				}else{
					// Resetting stateTime makes each page wait more than another SHOW_TIME second
					// before the next tap counts.
					stateTime=0;
					// Index goes 0, 1, 2; the tap after index reaches INDEX_LIMIT closes the zoom
					// and completes it.
					if(index<INDEX_LIMIT) index++;
					else{
						visible=false;
						complete=true;
					}
				}
			}
			break;
		}
		return(isClicked);
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		if(visible) stateTime+=deltaTime;
	}
}

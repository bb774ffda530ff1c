/*
 * A zoom panel paged by taps. Each accepted tap starts a page turn that blocks further taps until
 * update() has run it past SHOW_TIME. The fourth tap also sets showSketch, and the fifth closes
 * the panel and sets complete. update() also keeps the panel at INI_X plus moveX.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class SketchbookZoom extends GameObject {

	public static final float INI_X=0;
	public static final float INI_Y=400;
	public static final float WIDTH=432;
	public static final float HEIGHT=624;
	private static final float SHOW_TIME = 1;
	private static final int CLICK_LIMIT = 4;
	//==============================================
	private boolean visible=false, paging=false, showSketch=false, complete=false;
	private int click_count=0; 
	public float stateTime=0;

	public SketchbookZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show() {
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public boolean isPaging() {
		return paging;
	}

	public boolean isShowSketch() {
		return showSketch;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		// Taps are dropped during a page turn, so a burst of taps within one turn counts once.
		if (visible==false ||  paging) return isClicked;

		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				click_count++;				
				// Tap 5 (5 > 4) hides the panel and completes it but leaves isClicked false, so
				// only taps 1 to 4 return true.
				if(click_count>CLICK_LIMIT){
					visible=false;
					complete=true;
				}else{ 
					if(click_count==CLICK_LIMIT){
						showSketch=true;
					}
					paging=true;
					isClicked = true;
				}
			}
			break;
		}
		return (isClicked);
	}

	public void update(float deltaTime, float moveX) {
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		if(paging){
			stateTime+=deltaTime;
			// stateTime is reset when a turn ends, so each turn lasts just over one second from
			// its tap.
			if(stateTime>SHOW_TIME){
				paging=false;
				stateTime=0;
			}
		}
	}
}

/*
 * A zoom panel that follows horizontal scrolling and moves through two stages. After show(),
 * flip() changes index from 0 to 1 when pitch and roll reach the flipped range. Then the
 * three-argument click() counts taps inside bounds and completes once the sketchbook is held.
 */
package com.valnelin.abschool.game.stage5.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class DrawingZoom extends GameObject {
	
	public final static float INI_X=0;
	public final static float INI_Y=400;
	public final static float WIDTH=439;
	public final static float HEIGHT=598;
	private static final int CLICK_LIMIT = 2;
	//==============================================
	private boolean visible=false;
	private boolean complete = false;
	private int index=0, click_count=0;

	public DrawingZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
	}

	public void show(){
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
	
	public boolean flip(float pitch, float roll){
		boolean isFlipped = false;
		if(visible==false || index!=0) return isFlipped;
		
		// Taking the absolute value lets a pitch of -170 pass as well as 170, while roll must stay
		// within ±15.
		pitch=Math.abs(pitch);
		if(pitch>=165 && pitch<=180 && roll>=-15&&roll<=15){
			index=1;
			isFlipped = true;
		}
		
		return(isFlipped);
	}

	/**
	 * Reports any TOUCH_UP inside bounds whatever visible and index are, and changes no state.
	 */
	public boolean click(int touchEvent, Vector2 touchPoint) {
		boolean isClicked = false;
		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				isClicked = true;
			}
			break;
		}
		return (isClicked);
	}
	
	/**
	 * Taps are counted even without the sketchbook, so they carry over. After three such taps, a
	 * single tap with the sketchbook makes click_count 4 > 2 and completes the panel.
	 */
	public boolean click(int touchEvent, Vector2 touchPoint, boolean hasSketchbook) {
		boolean isClicked = false;
		if (visible==false || index!=1) return isClicked;

		switch (touchEvent) {
		case TouchEvent.TOUCH_UP:
			if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
				click_count++;
				if (hasSketchbook && click_count > CLICK_LIMIT) {
					visible = false;
					isClicked = true;
					complete = true;
				}
			}
			break;
		}
		return (isClicked);
	}

	/**
	 * Only x follows moveX, and bounds are rebuilt around the new centre so touch tests use the
	 * shifted rectangle.
	 */
	public void update(float deltaTime, float moveX) {
		position.x = INI_X+moveX;
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
	}
}

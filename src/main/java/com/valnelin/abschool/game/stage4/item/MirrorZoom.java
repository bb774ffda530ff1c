/*
 * show() makes the zoomed overlay visible and counts each showing. update must run every frame
 * with the view's x, so the overlay and its bounds follow the view, and while the effect is on it
 * advances stateTime until complete is set.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

/**
 * Zoomed mirror overlay; a click closes it unless it has been shown more than SHOW_LIMIT times and
 * other holds.
 */
public class MirrorZoom extends GameObject {
	private static final int SHOW_LIMIT = 2;
	
	public static final float EFFECT_TIME = 5.0f;
	
	public static final float WIDTH = 340;
	public static final float HEIGHT = 508;
	public static final float INI_X = 0;
	public static final float INI_Y = 400;
	
	private boolean visible;
	private boolean effect;
	private boolean complete;
	private int show_count;
	
	public float stateTime;
	
	public MirrorZoom(){
		super(INI_X, INI_Y, WIDTH, HEIGHT);	
		
		visible = false;
		effect = false;
		complete = false;
		show_count = 0;
		stateTime = 0;
	}
	
	public void show(){
		visible = true;
		// The count is never reset, so it records every showing since construction.
		show_count++;
	}
	
	public boolean isVisible(){
		return visible;
	}
	
	public boolean isEffect(){
		return effect;
	}
	
	public float getAlpha(){
		float alpha;
		
		if(stateTime>EFFECT_TIME){
			alpha = 1.0f;
		}else{
			// Alpha rises linearly with the effect clock: at 2.5 s it is 0.5.
			alpha = stateTime / EFFECT_TIME;
		}
		
		return alpha;
	}
	
	public boolean isComplete(){
		return complete;
	}
	
	public boolean click(int type, Vector2 touchPoint, boolean other) {
		boolean result = false;

		if(visible){
			switch (type) {
			case TouchEvent.TOUCH_UP:
				if (OverlapTester.pointInRectangle(bounds, touchPoint)) {
					result = true;
				}
				break;
			default:
				break;
			}
	
			if (result) {			
				// The third showing is the first that can start the effect (3 > 2); once the
				// effect is on, the overlay stays visible and later taps keep returning true.
				if(other&&show_count>SHOW_LIMIT){
					effect = true;		
				}else{
					// Before that, any tap inside the bounds closes the overlay, and a later
					// show() is needed to open it again.
					visible = false;
				}			
			}
		}

		return result;
	}
	
	public void update(float deltaTime, float viewX){
		// Bounds are rebuilt from the shifted position so that hit tests match where the overlay
		// sits in the view.
		this.position.x = INI_X + viewX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		
		if(effect){
			stateTime += deltaTime;
			
			if(stateTime>EFFECT_TIME){
				complete = true;
			}
		}
		
	}
}

/*
 * Zoomed student record that fades in over SHOWING_TIME and counts how many times show() has
 * opened it. For the first three openings a tap inside closes it. From the fourth opening on, the
 * first tap stamps the record and the third tap marks it complete and hides it. update() anchors
 * it to the view offset and advances stateTime only while visible.
 */
package com.valnelin.abschool.game.stage3.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class StudentRecordZoom  extends GameObject implements SorumObject{
	public static final float WIDTH = 530;
	public static final float HEIGHT = 360;
	public static final float INI_X = 0;
	public static final float INI_Y = 400;
	/**
	 * These limits are floats compared against int counters, so show_count > 3 first holds on the
	 * fourth show and click_count > 2 on the third tap.
	 */
	public static final float SHOW_LIMIT = 3;
	public static final float CLICK_LIMIT = 2;
	public static final float SHOWING_TIME = 1;

	private boolean visible;
	private boolean stamp;
	private boolean complete;
	public float stateTime;
	private int show_count;
	private int click_count;

	public StudentRecordZoom() {
		super(INI_X, INI_Y, WIDTH, HEIGHT);

		visible = false;
		stamp = false;
		complete = false;
		stateTime = 0;
		show_count = 0;
		click_count = 0;
	}

	public void show() {
		visible = true;
		// Restarting stateTime replays the fade and blocks taps for another second.
		stateTime = 0;
		show_count++;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isStamp() {
		return stamp;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		// Taps are ignored until the fade finishes, i.e. while stateTime is at most 1 second.
		if (visible && stateTime > SHOWING_TIME) {
			switch(type) {
			case TouchEvent.TOUCH_UP:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					if(show_count>SHOW_LIMIT ){
						if(!stamp){
							stamp = true;
							// Only the first stamping tap returns true; later taps still count
							// toward completion but report false.
							result = true;
						}
						click_count++;
						if(click_count>CLICK_LIMIT){
							complete = true;
							visible = false;
						}
					}else{
						visible = false;
					}
				}
				break;
			}
		}
		return result;
	}

	public float getAlpha() {
		float alpha;
		// The fade is linear: at stateTime 0.25 alpha is 0.25, reaching 1.0 after one second.
		if(stateTime>SHOWING_TIME)
			alpha = 1.0f;
		else
			alpha = stateTime/SHOWING_TIME;
		return alpha;
	}


	public void update(float deltaTime, float viewX) {
		position.x = INI_X+viewX;
		bounds.lowerLeft.set(position).sub(bounds.width / 2,
				bounds.height / 2);
		
		if (visible)
			stateTime += deltaTime;
	}
}

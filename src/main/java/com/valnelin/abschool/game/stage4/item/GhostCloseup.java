/*
 * A close-up ghost run as a state machine. show() enters state 0 (appear), which settles into idle
 * state 1 after runningTime. Taps in state 1 lead to state 2 (change), which settles into idle
 * state 3. Taps there lead to state 4 (disappear), which fades out and then hides and marks the
 * ghost complete. click returns true only on the tap that moves the state on.
 */
package com.valnelin.abschool.game.stage4.item;

import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.abschool.game.SorumObject;
import com.valnelin.framework.DynamicGameObject;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Vector2;

public class GhostCloseup extends DynamicGameObject implements SorumObject{
	public static final float INI_X = 503;
	public static final float INI_Y = 400;

	public static final float WIDTH = 530;
	public static final float HEIGHT = 800;

	
	private static final int CLICK_LIMIT = 3;
	
	private boolean visible;
	private boolean complete;
	
	private float runningTime;
	
	private int click_count;
	
	public float stateTime;
	public int state;
	
	public GhostCloseup(float runningTime) {
		super(INI_X, INI_Y, WIDTH, HEIGHT);
		
		this.runningTime = runningTime;
		
		init();
	}
	
	public void init(){
		state = 1;
		
		visible = false;
		complete = false;
		
		click_count = 0;
	}

	/**
	 * Taps are ignored while hidden and in states 0, 2 and 4.
	 */
	public boolean click(int type, Vector2 touchPoint) {
		boolean result = false;
		if(visible){
			switch(type){
			case TouchEvent.TOUCH_UP:
				if(OverlapTester.pointInRectangle(bounds, touchPoint)){
					switch(state){
					case 1:
						click_count++;
						// The fourth tap inside the bounds moves the state on, and the count
						// resets so state 3 also needs four taps.
						if(click_count>CLICK_LIMIT){
							state = 2;
							result = true;
							stateTime = 0;
							
							click_count = 0;
						}
						
						break;
					case 3:
						click_count++;
						if(click_count>CLICK_LIMIT){
							state = 4;
							result = true;
							stateTime = 0;
						}
						break;
					}					
				}
				break;
			}
		}
		return result;
	}

	public void update(float deltaTime) {
		// The clock only advances in the timed states; idle states 1 and 3 leave stateTime where
		// it was until a click resets it.
		switch(state){
		case 0://appear
			stateTime += deltaTime;
			if(stateTime>runningTime){
				state = 1;
			}
			break;
		case 1://idle 
			break;
		case 2://change
			stateTime += deltaTime;
			if(stateTime>runningTime){
				state = 3;
			}
			break;
		case 3://idle
			break;
		case 4://disappear
			stateTime += deltaTime;
			if(stateTime>runningTime){
				visible = false;
				complete = true;
			}
			break;
		}
	}
	
	/**
	 * Alpha is 1 except while disappearing: with runningTime 2 and stateTime 0.5 it is 1.5 / 2 =
	 * 0.75, falling to 0 when time runs out.
	 */
	public float getAlpha(){
		float alpha = 1f;
		if(state==4){
			float remain = runningTime - stateTime;
			if(remain>0){
				alpha = remain/runningTime;
			}else{
				alpha = 0;
			}
		}
		return alpha;
	}

	public void show(){
		visible = true;
		
		state = 0;
		stateTime = 0;
	}
	
	public boolean isVisible(){
		return visible;
	}
	
	public boolean isComplete() {
		return complete;
	}
	

}

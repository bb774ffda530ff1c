/*
 * A blinking hint: show() restarts a timer that update() advances, getAlpha() turns it into a fade
 * from 0 to 1 and back each second, and update() hides the hint after SHOW_LIMIT seconds.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.framework.GameObject;

public class GameHintObject extends GameObject {

	public static final float WIDTH = 100;
	public static final float HEIGHT = 132;
	private static final float SHOW_LIMIT = 5;
	
	private float show_time = 0;
	private boolean visible = false;
	
	public GameHintObject(float x) {
		super(x, 136, WIDTH, HEIGHT);
	}
	
	public GameHintObject(float x, float y) {
		// The two-argument form shifts the given point by +25 in x and -33 in y.
		super(x+25, y-33, WIDTH, HEIGHT);
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void show() {
		show_time = 0;
		visible = true;
	}
	
	public void hide() {
		show_time = 0;
		visible = false;
	}
	
	public float getAlpha() {
		// Example: show_time 1.3 s gives 1300, then 300 after the modulo, so alpha is 0.6; at 1.8
		// s it gives 800 and alpha 0.4.
		float mm = show_time * 1000;
		mm = mm % 1000;
		float alpha = 0;
		if(mm > 500) {
			alpha = (1000-mm)/500;
		}
		else {
			alpha = mm/500;
		}
		return alpha;
	}
	
	public void update(float deltaTime) {
		if(visible) {
			// Hides itself once more than SHOW_LIMIT, 5 seconds, has passed since show().
			if(show_time > SHOW_LIMIT) {
				visible = false;
			}
			else {
				show_time += deltaTime;
			}
		}
		
	}
	
}

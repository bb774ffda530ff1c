/*
 * Times lightning strikes: update() sets isEffect() for one frame when a randomised interval ends
 * and restarts the timer, and getIndex() returns 1 during each of a random number of short flashes
 * after that.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.Settings;

public class Lightning {
	private static final float MIN_FLASH = 1;
	private static final float INTERVAL = 5;
	
	private float interval = INTERVAL;
	private float num_flash = MIN_FLASH;
	private boolean effect;
	public float stateTime;
	
	
	public Lightning() {
		initInterval();
	}
	
	public void update(float deltaTime) {
		stateTime += deltaTime;
		effect = false;
		if(stateTime > interval) {
			initInterval();
			effect = true;
		}
	}

	private void initInterval() {
		stateTime = 0;
		interval = Settings.rnd.nextFloat() * INTERVAL + INTERVAL;
		num_flash = Settings.rnd.nextInt(3) + MIN_FLASH;
	}
	
	public int getIndex() {
		int index = 0;
		float base;
		for(int i=0; i<num_flash; i++) {
			// Flash i is lit from 0.2i+0.05 to 0.2i+0.1 s after the reset; with num_flash 2 the
			// windows are 0.05–0.1 s and 0.25–0.3 s.
			base = i * 0.2f + 0.05f;
			if(stateTime > base && stateTime < base+0.05f) {
				index = 1;
				break;
			}
		}
		return index;
	}
	
	public boolean isEffect() {
		return effect;
	}
	
}

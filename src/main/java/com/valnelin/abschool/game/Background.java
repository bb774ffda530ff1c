/*
 * Full-screen backdrop centred at (512, 400) that times random lightning. Each update() adds the
 * frame time; when the current interval runs out, initInterval() restarts the clock with a new
 * interval of 5 to 10 seconds and 1 to 3 flashes, and the effect flag is raised for that single
 * frame only. getIndex() then returns 1 while stateTime is inside one of the flash windows,
 * letting the caller switch to a lit frame.
 */
package com.valnelin.abschool.game;

import com.valnelin.abschool.Settings;
import com.valnelin.framework.GameObject;

public class Background extends GameObject {
	public static final float WIDTH = 1024.0f;
	public static final float HEIGHT = 800.0f;
	
	public static final float INI_X = WIDTH / 2.0f;
	public static final float INI_Y = HEIGHT / 2.0f;

	private float interval;
	private static final float INTERVAL = 5.0f;
	private static final float MIN_FLASH = 1.0f;
	
	public float stateTime;
	private boolean effect;
	private float lightning_time;
	private float num_flash;
	
	public Background(float x, float y) {
		super(x, y, WIDTH, HEIGHT);
		interval = INTERVAL;
		num_flash = MIN_FLASH;
		initInterval();
	}

	public Background() {
		this(0.1f);
	}

	public Background(float lightning_time) {
		this(INI_X, INI_Y);
		this.lightning_time = lightning_time;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
		// Cleared on every frame, so isEffect is true only on the frame the interval rolled over.
		effect = false;
		if (stateTime > interval) {
			initInterval();
			effect = true;
		}
	}
	
	private void initInterval() {
		stateTime = 0;
		// nextFloat is in [0, 1), so the interval lies in [5, 10) seconds.
		interval = INTERVAL + Settings.rnd.nextFloat() * INTERVAL;
		// nextInt(3) gives 0 to 2, so there are 1 to 3 flashes.
		num_flash = MIN_FLASH + Settings.rnd.nextInt(3);
	}
	
	public int getIndex() {
		int result = 0;
		for (int i=0; i<num_flash; i++) {
			// Flash i spans 2*i*t to 2*i*t + t; with t = 0.1 and 3 flashes it is lit during 0 to
			// 0.1, 0.2 to 0.3 and 0.4 to 0.5, and the strict bounds leave stateTime exactly 0
			// unlit.
			float start = lightning_time * 2 * i;
			if (stateTime > start && stateTime < start + lightning_time) {
				result = 1;
				break;
			}
		}
		return result;
	}
	
	public boolean isEffect() {
		return effect;
	}
}

/*
 * A rain streak placed at a random x and y that falls down and to the left along a 0.2 slope, at a
 * speed scaled by type. When it drops below y -5 it respawns at y 805 with a new random x and
 * speed.
 */
package com.valnelin.abschool.game.stage0.item;

import com.valnelin.abschool.Settings;
import com.valnelin.framework.DynamicGameObject;

public class Rain extends DynamicGameObject {
	
	private static final float RANGE_X = 690;
	private static final float MIN_X = -265;
	private static final float MIN_Y = -5;
	
	public static final float INI_Y = 805;
	public static final float WIDTH = 1;
	public static final float HEIGHT = 10;
	
	private static final float SPEED_UNIT = -500;
	private static final float GRADIENT = 0.2f;
	
	private float speed;
	private int type;
	
	public Rain(int type) {
		super(Settings.rnd.nextFloat() * RANGE_X + MIN_X, Settings.rnd.nextFloat() * 800, WIDTH, HEIGHT);
		this.type = type;
		// A type of zero or below falls back to one SPEED_UNIT, but getLineWidth and getScale
		// still return the type as given.
		if(type>0) speed = type * SPEED_UNIT;
		else speed = SPEED_UNIT;
		initVelocity();
	}
	
	private void init() {
		position.set(Settings.rnd.nextFloat() * RANGE_X + MIN_X, INI_Y);
		initVelocity();
	}
	
	private void initVelocity() {
		// speed_y adds a random share of speed to speed. For type 2 and a draw of 0.5, it is -1000
		// + -500 = -1500, with an x drift of -300.
		float speed_y = speed + Settings.rnd.nextFloat() * speed;
		velocity.set(GRADIENT * speed_y, speed_y);
	}
	
	public void update(float deltaTime) {
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		if(position.y < MIN_Y) {
			init();
		}
	}
	
	public float getLineWidth() {
		return type * 1.0f;
	}
	
	public float getScale() {
		return type;
	}
}

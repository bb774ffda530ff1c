/*
 * A placed object that also carries velocity and acceleration. Each object gets its own vectors,
 * which can change in place but never be replaced.
 */
package com.valnelin.framework;

import com.valnelin.framework.math.Vector2;

/**
 * A game object that moves.
 */
public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;
	public final Vector2 accel;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		velocity = new Vector2();
		accel = new Vector2();
	}
}

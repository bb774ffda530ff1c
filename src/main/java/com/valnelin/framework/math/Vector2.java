/*
 * A mutable 2D vector: set, add and sub change this vector in place and return it, so calls chain.
 */
package com.valnelin.framework.math;

public class Vector2 {
	/**
	 * Multiply degrees by this to get radians: 180 * TO_RADIANS is pi.
	 */
	public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 add(Vector2 other) {
		return add(other.x, other.y);
	}

	public Vector2 sub(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}
}

package com.valnelin.framework;

import com.valnelin.framework.math.Rectangle;
import com.valnelin.framework.math.Vector2;

/**
 * Something placed in the world: its centre and its bounds around it.
 */
public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;
	public float width;
	public float height;

	public GameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		// The rectangle's corner is the centre minus half the size: x 100 and width 40 give 80. It
		// is set once and does not follow later changes to position.
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.width = width;
		this.height = height;
	}
}

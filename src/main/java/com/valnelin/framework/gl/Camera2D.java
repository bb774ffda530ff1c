/*
 * Sets the GL viewport to the whole surface and sets an orthographic projection over the frustum,
 * scaled by zoom and centred on position. touchToWorld maps touch pixels into the same world
 * units. The projection is rebuilt on each call, and the modelview matrix is reset to identity.
 */
package com.valnelin.framework.gl;

import com.valnelin.framework.impl.GLGraphics;
import com.valnelin.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * An orthographic camera over frustumWidth by frustumHeight world units, centred on position.
 */
public class Camera2D {
	public final Vector2 position;
	public float zoom;
	public final float frustumWidth;
	public final float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		// Starting centred puts the world origin at the view's bottom-left corner.
		this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
		this.zoom = 1.0f;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Zoom above 1 widens the visible area, and zoom below 1 shows less.
		gl.glOrthof(position.x - frustumWidth * zoom / 2,
				position.x + frustumWidth * zoom / 2,
				position.y - frustumHeight * zoom / 2,
				position.y + frustumHeight * zoom / 2,
				1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a touch in view pixels (y down) into world units.
	 */
	public void touchToWorld(Vector2 touch) {
		// Example with a 1060-pixel-wide surface, a frustum 530 wide, zoom 1 and position.x 265. A
		// touch at x 530 gives 265 units, then 265 + 265 − 265 = 265, which is the centre.
		touch.x = (touch.x / (float) glGraphics.getWidth()) * frustumWidth * zoom;
		// Touch y grows downward and world y upward, so y is flipped. A touch on the top pixel row
		// maps to the top of the frustum.
		touch.y = (1 - touch.y / (float) glGraphics.getHeight()) * frustumHeight * zoom;
		touch.add(position).sub(frustumWidth * zoom / 2, frustumHeight * zoom / 2);
	}
}

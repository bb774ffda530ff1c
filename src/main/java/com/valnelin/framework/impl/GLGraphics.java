package com.valnelin.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL of the current surface and the size of the view it draws into.
 */
public class GLGraphics {
	final GLSurfaceView glView;
	/**
	 * Set on the GL thread when a surface is created; null before the first one.
	 */
	GL10 gl;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * Sizes are in the view's pixels, and are 0 before layout.
	 */
	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}

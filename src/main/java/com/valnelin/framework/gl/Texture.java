package com.valnelin.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.valnelin.framework.impl.GLGame;
import com.valnelin.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the game's assets, loaded into GL; reload() loads it again, as after the GL
 * context is lost, and dispose() releases it.
 */
public class Texture {
	final GLGame glGame;
	final GLGraphics glGraphics;
	final String fileName;
	int textureId;
	GL10 loadedGL;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		// Remembered so that dispose() deletes the id only in the GL that made it. A GL from a new
		// surface has none of the old ids.
		loadedGL = gl;
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = glGame.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// TextureRegion divides by these, so they must be set before any region of this
			// texture is made.
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Unbinding leaves no texture bound, so later calls can't change this one by accident.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels have been handed to GL by now, so the bitmap's memory is freed at once.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null) {
				try {
					// A failed close is ignored; by then the texture has loaded or the load has
					// already thrown.
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * dispose() first, so the old id is deleted while its GL is still current; load() then takes a
	 * new id.
	 */
	public void reload() {
		dispose();
		load();
	}

	/**
	 * Deletes the texture from the GL it was loaded into; the GL of a new surface has lost it
	 * already.
	 */
	public void dispose() {
		GL10 gl = glGraphics.getGL();
		if (gl == loadedGL)
			gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}

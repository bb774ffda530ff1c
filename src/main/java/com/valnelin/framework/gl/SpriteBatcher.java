/*
 * Collects the corners of sprites from one texture in a float array between beginBatch and
 * endBatch. endBatch uploads them to a Vertices object and draws them as indexed triangles in one
 * call. The index pattern is built once in the constructor, because every quad uses the same two
 * triangles. Callers must call beginBatch before drawing and stay within maxSprites per batch,
 * since the arrays are sized for exactly that.
 */
package com.valnelin.framework.gl;

import com.valnelin.framework.impl.GLGraphics;
import com.valnelin.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws up to maxSprites regions of one texture in one call; with colour, each sprite may carry
 * its own alpha.
 */
public class SpriteBatcher {
	final float[] verticesBuffer;
	int bufferIndex;
	final Vertices vertices;
	final boolean hasColor;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this(glGraphics, maxSprites, false);
	}

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites, boolean hasColor) {
		this.hasColor = hasColor;
		// Each vertex takes 4 floats (x, y, u, v), or 8 with colour (adding r, g, b, a), and each
		// sprite has 4 vertices. For example, 100 sprites with colour need 3200 floats.
		this.verticesBuffer = new float[maxSprites * 4 * (hasColor ? 8 : 4)];
		this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, hasColor, true);
		this.bufferIndex = 0;
		this.numSprites = 0;

		short[] indices = new short[maxSprites * 6];
		int len = indices.length;
		short j = 0;
		// Quad k uses vertices j = 4k to j+3 as triangles (j, j+1, j+2) and (j+2, j+3, j). Indices
		// are shorts, so vertex numbers stay correct only up to 8192 sprites.
		for (int i = 0; i < len; i += 6, j += 4) {
			indices[i + 0] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) (j + 0);
		}
		vertices.setIndices(indices, 0, indices.length);
	}

	public void beginBatch(Texture texture) {
		// The texture is bound once per batch, so every sprite in the batch draws from it.
		texture.bind();
		// Resetting the counters drops anything queued and not drawn.
		numSprites = 0;
		bufferIndex = 0;
	}

	/**
	 * Draws the sprites of the batch; an empty batch draws nothing.
	 */
	public void endBatch() {
		if (numSprites == 0)
			return;
		// Only the bufferIndex floats written this batch are uploaded.
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		vertices.bind();
		// Each sprite uses 6 indices, which is two triangles.
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
		vertices.unbind();
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSpriteWithAlpha(x, y, width, height, 1, region);
	}

	/**
	 * x and y are the sprite's centre. Corners go bottom-left, bottom-right, top-right, top-left,
	 * with v2 on the bottom edge and v1 on the top.
	 */
	public void drawSpriteWithAlpha(float x, float y, float width, float height, float alpha, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float x1 = x - halfWidth;
		float y1 = y - halfHeight;
		float x2 = x + halfWidth;
		float y2 = y + halfHeight;

		put(x1, y1, alpha, region.u1, region.v2);
		put(x2, y1, alpha, region.u2, region.v2);
		put(x2, y2, alpha, region.u2, region.v1);
		put(x1, y2, alpha, region.u1, region.v1);
		numSprites++;
	}

	/**
	 * angle in degrees, counter-clockwise around the sprite's centre.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;

		// Each corner offset from the centre is rotated and then moved to the centre. Example at
		// 90 degrees: corner (−w/2, −h/2) becomes (h/2, −w/2).
		float rad = angle * Vector2.TO_RADIANS;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);

		float x1 = -halfWidth * cos - (-halfHeight) * sin;
		float y1 = -halfWidth * sin + (-halfHeight) * cos;
		float x2 = halfWidth * cos - (-halfHeight) * sin;
		float y2 = halfWidth * sin + (-halfHeight) * cos;
		float x3 = halfWidth * cos - halfHeight * sin;
		float y3 = halfWidth * sin + halfHeight * cos;
		float x4 = -halfWidth * cos - halfHeight * sin;
		float y4 = -halfWidth * sin + halfHeight * cos;

		// Rotated sprites always get alpha 1.
		put(x1 + x, y1 + y, 1, region.u1, region.v2);
		put(x2 + x, y2 + y, 1, region.u2, region.v2);
		put(x3 + x, y3 + y, 1, region.u2, region.v1);
		put(x4 + x, y4 + y, 1, region.u1, region.v1);
		numSprites++;
	}

	private void put(float x, float y, float alpha, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		// With colour, each vertex gets a white tint and the sprite's alpha. Without colour, the
		// alpha is dropped.
		if (hasColor) {
			verticesBuffer[bufferIndex++] = 1;
			verticesBuffer[bufferIndex++] = 1;
			verticesBuffer[bufferIndex++] = 1;
			verticesBuffer[bufferIndex++] = alpha;
		}
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}

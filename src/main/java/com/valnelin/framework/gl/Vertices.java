/*
 * Interleaved vertex data is packed into a native-order direct float buffer, and optional 16-bit
 * indices into a short buffer; the GL10 client arrays are then pointed at them. Callers fill the
 * data with setVertices and setIndices, then call bind, draw one or more times, and unbind. draw
 * only issues the draw call, so it relies on the arrays that bind set up.
 */
package com.valnelin.framework.gl;

import com.valnelin.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D vertices, each with an optional RGBA colour and texture coordinates, and optional indices.
 */
public class Vertices {
	final GLGraphics glGraphics;
	final boolean hasColor;
	final boolean hasTexCoords;
	final int vertexSize;
	final FloatBuffer vertices;
	final ShortBuffer indices;

	public Vertices(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this.glGraphics = glGraphics;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		// Stride in bytes: 2 position floats, plus 4 colour floats, plus 2 texture floats, at 4
		// bytes each. With colour and texture coordinates that is (2+4+2)*4 = 32; with position
		// only it is 8.
		this.vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;

		ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * vertexSize);
		// GL reads the floats in the platform's byte order, and the pointer calls need a direct
		// buffer.
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();

		if (maxIndices > 0) {
			// Short.SIZE is 16 bits, so each index takes 2 bytes; 6 indices need 12 bytes.
			buffer = ByteBuffer.allocateDirect(maxIndices * Short.SIZE / 8);
			buffer.order(ByteOrder.nativeOrder());
			indices = buffer.asShortBuffer();
		} else {
			// With no index buffer, draw uses glDrawArrays, and setIndices needs maxIndices above
			// zero.
			indices = null;
		}
	}

	public void setVertices(float[] vertices, int offset, int length) {
		// length counts floats, not vertices. clear then flip leaves the limit at length, so only
		// the new data counts.
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		this.vertices.flip();
	}

	public void setIndices(short[] indices, int offset, int length) {
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	public void bind() {
		GL10 gl = glGraphics.getGL();

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Positions are in floats within the shared interleaved buffer. Colour starts 2 floats
		// into each vertex, and texture coordinates start after 2 floats, or after 6 when colour
		// is present.
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);

		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}

		if (hasTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			vertices.position(hasColor ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		}
	}

	/**
	 * Draws numVertices vertices, or indices when there are any, starting at offset.
	 */
	public void draw(int primitiveType, int offset, int numVertices) {
		GL10 gl = glGraphics.getGL();

		if (indices != null) {
			// With indices, offset is a position in the index buffer, not a vertex number.
			indices.position(offset);
			gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, indices);
		} else {
			gl.glDrawArrays(primitiveType, offset, numVertices);
		}
	}

	public void unbind() {
		GL10 gl = glGraphics.getGL();
		// Only the arrays that bind enabled for this layout are disabled.
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasColor)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}

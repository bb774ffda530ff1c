/*
 * Tests framework pieces one at a time: point-in-rectangle edges, the camera's touch-to-world
 * mapping, animation key-frame choice, the sprite batcher's single draw call and vertex layout,
 * and the turning of GL-view touches into Input touch events. Where a game is needed, a GameRun is
 * built, and its recording GL10 (run.gl) is read back to see what the batcher sent.
 */
package com.valnelin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Camera2D;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGraphics;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Rectangle;
import com.valnelin.framework.math.Vector2;

import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GLStub;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	@Test
	public void pointInRectangleCountsTheEdges() {
		// The rectangle spans x 10..40 and y 20..60; both corners count as inside, and a tenth
		// past either edge does not.
		Rectangle r = new Rectangle(10, 20, 30, 40);
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(10, 20)));
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(40, 60)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(9.9f, 30)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(25, 60.1f)));
	}

	@Test
	public void touchToWorldFollowsAMovedAndZoomedCamera() {
		GLGraphics graphics = new GameRun(0).game.getGLGraphics();
		// With a 530 by 800 frustum at zoom 2, the visible world is 1060 by 1600 centred on (700,
		// 400). Screen (0, 0) therefore maps to 700 - 530 = 170 and 400 + 800 = 1200, because
		// world y grows upward while touch y grows downward.
		Camera2D cam = new Camera2D(graphics, 530, 800);
		cam.position.set(700, 400);
		cam.zoom = 2;

		Vector2 p = new Vector2(0, 0);
		cam.touchToWorld(p);
		assertEquals(170, p.x, 0.01f);
		assertEquals(1200, p.y, 0.01f);

		cam.touchToWorld(p.set(graphics.getWidth(), graphics.getHeight()));
		assertEquals(1230, p.x, 0.01f);
		assertEquals(-400, p.y, 0.01f);
	}

	@Test
	public void animationKeyFramesLoopOrStop() {
		Texture texture = new Texture(new GameRun(0).game, "common.png");
		TextureRegion a = new TextureRegion(texture, 0, 0, 8, 8);
		TextureRegion b = new TextureRegion(texture, 8, 0, 8, 8);
		// Three frames of 0.5 s, the last one null, give 1.5 s. 0.6 s falls on frame 1 (b), 1.1 s
		// on frame 2 (null), and 1.6 s looping wraps index 3 to frame 0 (a). Past the end, a
		// non-looping animation stays on its last frame.
		Animation animation = new Animation(0.5f, a, b, null);

		assertEquals(1.5f, animation.getRunningTime(), 0.001f);
		assertSame(b, animation.getKeyFrame(0.6f, Animation.ANIMATION_LOOPING));
		assertNull(animation.getKeyFrame(1.1f, Animation.ANIMATION_LOOPING));
		assertSame(a, animation.getKeyFrame(1.6f, Animation.ANIMATION_LOOPING));
		assertNull(animation.getKeyFrame(9, Animation.ANIMATION_NONLOOPING));

		animation = new Animation(0.5f, a, b);
		// isNewFrame turns true only when the frame index differs from the previous call's: 0.1 s
		// stays on frame 0, 0.6 s moves to frame 1, and 0.7 s stays there.
		animation.getKeyFrame(0.1f, Animation.ANIMATION_NONLOOPING);
		assertFalse(animation.isNewFrame());
		animation.getKeyFrame(0.6f, Animation.ANIMATION_NONLOOPING);
		assertTrue(animation.isNewFrame());
		animation.getKeyFrame(0.7f, Animation.ANIMATION_NONLOOPING);
		assertFalse(animation.isNewFrame());
	}

	@Test
	public void spriteBatcherDrawsItsSpritesInOneCall() {
		GameRun run = new GameRun(0);
		Texture texture = new Texture(run.game, "common.png");
		TextureRegion region = new TextureRegion(texture, 0, 0, 16, 16);
		SpriteBatcher batcher = new SpriteBatcher(run.game.getGLGraphics(), 10, true);
		// Building the texture and batcher already issued GL calls, so clearing them leaves only
		// the batch's own.
		run.gl.calls.clear();

		batcher.beginBatch(texture);
		batcher.drawSprite(100, 200, 40, 20, region);
		batcher.drawSpriteWithAlpha(0, 0, 10, 10, 0.25f, region);
		batcher.drawSprite(0, 0, 40, 20, 90, region);
		batcher.endBatch();

		GLStub.Call bind = run.gl.calls("glBindTexture").get(0);
		assertEquals(GL10.GL_TEXTURE_2D, bind.args[0]);
		List<GLStub.Call> draws = run.gl.calls("glDrawElements");
		assertEquals(1, draws.size());
		assertEquals(GL10.GL_TRIANGLES, draws.get(0).args[0]);
		// Three sprites of two triangles each give 3 × 6 = 18 indices in a single glDrawElements.
		assertEquals(18, draws.get(0).args[1]);

		// x, y, r, g, b, a, u, v for each corner, counter-clockwise from the lower left
		FloatBuffer vertices = ((FloatBuffer) run.gl.calls("glVertexPointer").get(0).args[3]).duplicate();
		// The duplicate is read from position 0, so the recorded buffer's own position does not
		// move.
		float[] v = new float[vertices.limit()];
		vertices.position(0);
		vertices.get(v);
		assertEquals(3 * 4 * 8, v.length);
		// The first sprite, 40 by 20 centred on (100, 200), has its lower left at (80, 190) and
		// its upper right, the third corner at offset 16, at (120, 210); alpha sits at offset 5 of
		// each corner.
		assertEquals(80, v[0], 0.001f);
		assertEquals(190, v[1], 0.001f);
		assertEquals(1, v[5], 0.001f);
		assertEquals(120, v[16], 0.001f);
		assertEquals(210, v[17], 0.001f);
		// Offset 32 starts the second sprite, whose alpha is the 0.25 passed in.
		assertEquals(0.25f, v[32 + 5], 0.001f);
		// turned a quarter: the lower left corner of the third sprite lies at (10, -20)
		assertEquals(10, v[64], 0.001f);
		assertEquals(-20, v[65], 0.001f);
	}

	@Test
	public void touchesOnTheGlViewBecomeTouchEvents() {
		GameRun run = new GameRun(0);
		// Down, move and up reach the game as three events in order, each keeping its own
		// coordinates.
		run.touch(MotionEvent.ACTION_DOWN, 10, 20);
		run.touch(MotionEvent.ACTION_MOVE, 30, 20);
		run.touch(MotionEvent.ACTION_UP, 31, 25);

		List<Input.TouchEvent> events = run.game.getInput().getTouchEvents();
		assertEquals(3, events.size());
		assertEquals(Input.TouchEvent.TOUCH_DOWN, events.get(0).type);
		assertEquals(Input.TouchEvent.TOUCH_DRAGGED, events.get(1).type);
		assertEquals(30, events.get(1).x);
		assertEquals(Input.TouchEvent.TOUCH_UP, events.get(2).type);
		assertEquals(31, events.get(2).x);
		assertEquals(25, events.get(2).y);
		// Reading the events empties the list, so a second read finds none.
		assertTrue(run.game.getInput().getTouchEvents().isEmpty());
	}
}

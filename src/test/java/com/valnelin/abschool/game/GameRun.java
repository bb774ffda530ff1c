package com.valnelin.abschool.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valnelin.abschool.BaseActivity;
import com.valnelin.abschool.R;
import com.valnelin.abschool.Settings;
import com.valnelin.framework.Screen;
import com.valnelin.framework.gl.Camera2D;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.GLStub;

/**
 * Runs a game activity as the host would: starts it on a stage, hands it the GL stand-in, calls
 * its renderer each frame and sends touches and sensor events to it.
 */
public class GameRun {
	/**
	 * Records the GL calls and the live textures.
	 */
	public final GLStub gl = new GLStub();
	public final ActivityController<? extends GameActivityWithAD_AdMixer> controller;
	public final GameActivityWithAD_AdMixer game;
	public final View glView;
	private final ShadowSensorManager sensors;

	public GameRun(int stage) {
		this(GameActivityWithAD_Amazon.class, stage, false);
	}

	public GameRun(Class<? extends GameActivityWithAD_AdMixer> type, int stage, boolean showFullAd) {
		Context app = RuntimeEnvironment.getApplication();
		// The static preferences field would otherwise carry over from an earlier run.
		Settings.mPreferences = null;
		// tracks of ten minutes: Robolectric's looping player doubles its messages at each end of a track
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// Added before the activity is set up, so its sensor lookups find them.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));

		Intent intent = new Intent(app, type).putExtra(BaseActivity.GAME_STAGE, stage).putExtra(BaseActivity.SHOW_FULL_AD, showFullAd);
		controller = Robolectric.buildActivity(type, intent).setup();
		game = controller.get();
		glView = game.findViewById(R.id.lay_game);
		// No GL thread runs here, so the surface calls are made by hand with the laid-out view's
		// size.
		game.onSurfaceCreated(gl.gl, null);
		game.onSurfaceChanged(gl.gl, glView.getWidth(), glView.getHeight());
		// One frame, so the first screen has run once before the caller looks at it.
		frame();
	}

	public Screen screen() {
		return game.getCurrentScreen();
	}

	public BaseGameScreen stage() {
		return (BaseGameScreen) screen();
	}

	public boolean levelEnd() {
		return stage().state == BaseGameScreen.GAME_LEVEL_END;
	}

	public int score() {
		return stage().score;
	}

	/**
	 * The completed overlay: the score with Again and Next (or Return).
	 */
	public boolean overlay() {
		BaseGameScreen stage = stage();
		return stage.againButton.isVisible() && (stage.nextButton.isVisible() || stage.returnButton.isVisible());
	}

	/**
	 * The stage has ended with the overlay and that score; the next stage is reached and the
	 * quests done are stored, also after a reload.
	 */
	public void assertLevelEnd(int score, int... quests) {
		frame();
		assertTrue(levelEnd());
		assertTrue(overlay());
		assertEquals(score, score());
		int stage = stage().getStage_no();
		// the last stage stays the one reached
		int reached = Math.min(stage + 1, Settings.NUM_QUEST_STAGE.length - 1);
		assertEquals(reached, Settings.stage);
		Settings.stage = 0;
		Arrays.fill(Settings.quest, 0);
		// The statics are cleared first, so the values checked after the load come from storage.
		Settings.load(game);
		assertEquals(reached, Settings.stage);
		for (int q : quests) assertEquals(1, Settings.getQuest(stage, q));
		int done = 0;
		for (int q = 0; q < Settings.NUM_QUEST_STAGE[stage]; q++) done += Settings.getQuest(stage, q);
		// Exactly the given quests are done, no others.
		assertEquals(quests.length, done);
	}

	/**
	 * Again starts the stage over on a new screen, which the solution ends again; the old screen's
	 * textures are released.
	 */
	public void assertAgain(Runnable solve) {
		Screen first = screen();
		int textures = gl.textures.size();
		tapAgain();
		assertNotSame(first, screen());
		// The count is unchanged: the old screen's textures are freed as the new screen's are
		// loaded.
		assertEquals(textures, gl.textures.size());
		assertSame(first.getClass(), screen().getClass());
		assertFalse(levelEnd());

		solve.run();
		frame();
		assertTrue(levelEnd());
	}

	/**
	 * Next opens the next stage and the house ad.
	 */
	public void assertNext(Class<? extends Screen> next) {
		tapNext();
		assertSame(next, screen().getClass());
		assertEquals(ValnelinAdActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	public void tapAgain() {
		tap(stage().againButton);
	}

	public void tapNext() {
		tap(stage().nextButton);
	}

	public void tapReturn() {
		tap(stage().returnButton);
	}

	private void tap(ButtonObject button) {
		tap(button.position.x, button.position.y);
	}

	/**
	 * One frame, 50 ms after the last.
	 */
	public void frame() {
		gl.calls.clear();
		// Moves the clock 50 ms before drawing, so the game sees 20 frames a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		game.onDrawFrame(gl.gl);
		// Runs what the frame posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Frames for about that many seconds of game time.
	 */
	public void play(float seconds) {
		// 20 frames per second: play(0.3f) draws 6 frames, play(1.5f) 30.
		for (int i = 0; i < seconds * 20; i++) frame();
	}

	/**
	 * A tap at a point of the world as the screen's camera shows it now.
	 */
	public void tap(float x, float y) {
		int[] p = toView(x, y);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		// Down and up at the same point with no frame between make one tap.
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		frame();
	}

	/**
	 * Taps at one point, each after the item's 0.25 s click reaction has passed.
	 */
	public void taps(float x, float y, int count) {
		for (int i = 0; i < count; i++) {
			tap(x, y);
			play(0.3f);
		}
	}

	/**
	 * Taps at one point, each after that many seconds, for items that wait between taps.
	 */
	public void tapsAfter(float seconds, float x, float y, int count) {
		for (int i = 0; i < count; i++) {
			play(seconds);
			tap(x, y);
		}
	}

	/**
	 * A finger moved across the view from one x to another, in view pixels, in steps of frames.
	 */
	public void drag(int fromX, int toX, int y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		frame();
		// About 20 px a step, at least one: 0 → 300 gives 15 moves.
		int steps = Math.max(1, Math.abs(toX - fromX) / 20);
		for (int i = 1; i <= steps; i++) {
			// Multiplying before dividing makes the last step land exactly on toX.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, y);
			frame();
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		frame();
	}

	/**
	 * Drags the view until the camera's centre is at x, low on the screen.
	 */
	public void panTo(float x) {
		int delta = Math.round(x - stage().guiCam.position.x);
		while (delta != 0) {
			// At most 300 px a drag, centred on x 160; the finger moves against the camera, one
			// pixel per world unit. A delta of 450 takes 300 then 150.
			int step = Math.max(-300, Math.min(300, delta));
			drag(160 + step / 2, 160 + step / 2 - step, 400);
			delta -= step;
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; meta state 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		glView.dispatchTouchEvent(event);
		// Returned to the pool once dispatched.
		event.recycle();
	}

	public int[] toView(float x, float y) {
		Camera2D cam = ((BaseGameScreen) screen()).guiCam;
		// The visible world's left and bottom edges; view y grows downward, so y is flipped. With
		// the camera at (160, 240), 320 × 480, zoom 1, in a 320 × 480 view, world (0, 0) is view
		// (0, 480).
		float left = cam.position.x - cam.frustumWidth * cam.zoom / 2;
		float bottom = cam.position.y - cam.frustumHeight * cam.zoom / 2;
		return new int[] { Math.round((x - left) / (cam.frustumWidth * cam.zoom) * glView.getWidth()),
				Math.round((1 - (y - bottom) / (cam.frustumHeight * cam.zoom)) * glView.getHeight()) };
	}

	/**
	 * Puts the local clock at that hour (the caller puts the time zone back).
	 */
	public static void clockAt(int hour) {
		// Hours to add to UTC, kept in 0..23: wanting 2 at 20 UTC gives (−18 % 24 + 24) % 24 = 6.
		int offset = ((hour - Instant.now().atZone(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
		// Offsets past 12 go west: 20 becomes −4, "GMT-04:00"; %+03d gives the sign and two
		// digits.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
	}

	/**
	 * A reading of a sensor (accelerometer or orientation) sent to the game's listener.
	 */
	public void sense(int type, float... values) {
		Sensor sensor = ((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
		// The timestamp is in nanoseconds of the elapsed-realtime clock, as sensor events carry.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}
}

package com.valnelin.abschool.game;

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
		Settings.mPreferences = null;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));

		Intent intent = new Intent(app, type).putExtra(BaseActivity.GAME_STAGE, stage).putExtra(BaseActivity.SHOW_FULL_AD, showFullAd);
		controller = Robolectric.buildActivity(type, intent).setup();
		game = controller.get();
		glView = game.findViewById(R.id.lay_game);
		game.onSurfaceCreated(gl.gl, null);
		game.onSurfaceChanged(gl.gl, glView.getWidth(), glView.getHeight());
		frame();
	}

	public Screen screen() {
		return game.getCurrentScreen();
	}

	/**
	 * One frame, 50 ms after the last.
	 */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		game.onDrawFrame(gl.gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Frames for about that many seconds of game time.
	 */
	public void play(float seconds) {
		for (int i = 0; i < seconds * 20; i++) frame();
	}

	/**
	 * A tap at a point of the world as the screen's camera shows it now.
	 */
	public void tap(float x, float y) {
		int[] p = toView(x, y);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		frame();
	}

	/**
	 * A finger moved across the view from one x to another, in view pixels, in steps of frames.
	 */
	public void drag(int fromX, int toX, int y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		frame();
		int steps = Math.max(1, Math.abs(toX - fromX) / 20);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, y);
			frame();
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		frame();
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		glView.dispatchTouchEvent(event);
		event.recycle();
	}

	public int[] toView(float x, float y) {
		Camera2D cam = ((BaseGameScreen) screen()).guiCam;
		float left = cam.position.x - cam.frustumWidth * cam.zoom / 2;
		float bottom = cam.position.y - cam.frustumHeight * cam.zoom / 2;
		return new int[] { Math.round((x - left) / (cam.frustumWidth * cam.zoom) * glView.getWidth()),
				Math.round((1 - (y - bottom) / (cam.frustumHeight * cam.zoom)) * glView.getHeight()) };
	}

	/**
	 * A reading of a sensor (accelerometer or orientation) sent to the game's listener.
	 */
	public void sense(int type, float... values) {
		Sensor sensor = ((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}
}

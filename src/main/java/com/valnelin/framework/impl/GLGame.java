package com.valnelin.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.valnelin.abschool.R;
import com.valnelin.framework.Audio;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that runs a game on OpenGL ES: the GL thread updates and draws the current screen
 * every frame. The UI thread only marks pauses; the GL thread passes them to the screen on its
 * next frame, so the UI thread never waits for it.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	/**
	 * Paused and Finished are set by the UI thread. The GL thread handles them and moves to Idle.
	 */
	enum GLGameState {
		Initialized, Running, Paused, Finished, Idle
	}

	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	Screen screen;
	GLGameState state = GLGameState.Initialized;
	/**
	 * Guards state, which the UI thread (onPause) and the GL thread both use.
	 */
	final Object stateChanged = new Object();
	long startTime = SystemClock.uptimeMillis();

	/**
	 * Takes the messages the screens send to the activity; the game activity sets it.
	 */
	public Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		glView = (GLSurfaceView) findViewById(R.id.lay_game);
		glView.setRenderer(this);
		glGraphics = new GLGraphics(glView);
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface brings a new GL, and Texture.dispose() compares against it.
		glGraphics.setGL(gl);

		synchronized (stateChanged) {
			// Only the first surface makes the start screen; after a pause, the same screen
			// resumes.
			if (state == GLGameState.Initialized)
				screen = getStartScreen();
			state = GLGameState.Running;
			screen.resume();
			// Restarting the clock keeps the time spent paused out of the next deltaTime.
			startTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLGameState state;
		synchronized (stateChanged) {
			state = this.state;
		}

		if (state == GLGameState.Running) {
			long now = SystemClock.uptimeMillis();
			// Seconds since the last frame: 16 ms gives 0.016.
			float deltaTime = (now - startTime) / 1000.0f;
			startTime = now;

			screen.update(deltaTime);
			screen.present(deltaTime);
		}

		// The screen is paused on the GL thread that draws it. Idle makes this happen once, and no
		// further frames update until a surface is created again.
		if (state == GLGameState.Paused || state == GLGameState.Finished) {
			screen.pause();
			if (state == GLGameState.Finished)
				screen.dispose();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
			}
		}
	}

	@Override
	public void onPause() {
		synchronized (stateChanged) {
			// Before the first surface there is no screen to pause.
			if (state != GLGameState.Initialized)
				state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
		}
		glView.onPause();
		super.onPause();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * Runs on the GL thread: the old screen pauses and goes, the new one resumes and takes the
	 * next frames.
	 */
	@Override
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		// update(0) lets the new screen set itself up before its first frame, with no time passed.
		screen.update(0);
		// The field changes last, so the old screen stays current through its own pause and
		// dispose.
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}

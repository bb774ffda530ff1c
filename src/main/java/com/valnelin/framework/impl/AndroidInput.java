/*
 * Touch and key listeners run on the UI thread and add events to buffer lists under this object's
 * lock. getTouchEvents and getKeyEvents move the buffered events into second lists and clear the
 * buffers, so each event is handed out once. The returned lists are reused, and the next call
 * overwrites them. Sensor callbacks keep the latest pitch, roll and X acceleration, plus a shake
 * speed.
 */
package com.valnelin.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valnelin.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches and keys of the GL view, buffered on the UI thread until the game loop reads them, and
 * the accelerometer and orientation sensors.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener, SensorEventListener {
	/**
	 * Shake speed is measured over at least this many milliseconds.
	 */
	private static final long SHAKE_INTERVAL = 100;

	/**
	 * Filled by the UI thread; guarded by this.
	 */
	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	/**
	 * Handed to the caller; the next getTouchEvents call refills it.
	 */
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	/**
	 * Written by sensor callbacks and read without the lock.
	 */
	private float accelX, accelSpeed, pitch, roll;
	private float lastX, lastY, lastZ;
	/**
	 * Time of the last shake sample, which starts at 0.
	 */
	private long lastUpdate;

	public AndroidInput(Context context, View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view needs focus for key events to reach onKey.
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		register(manager, Sensor.TYPE_ACCELEROMETER);
		register(manager, Sensor.TYPE_ORIENTATION);
	}

	private void register(SensorManager manager, int type) {
		Sensor sensor = manager.getDefaultSensor(type);
		// A missing sensor is skipped, so its getters stay at 0.
		if (sensor != null)
			manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture counts as a lift, so the game never sees a touch left down.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Other actions, such as a second finger, are consumed but not recorded. getX and getY
			// without an index give the first pointer's position.
			return true;
		}
		touchEvent.x = (int) event.getX();
		touchEvent.y = (int) event.getY();
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// ACTION_MULTIPLE is ignored. Returning false lets the view still handle keys such as
		// back.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;

		KeyEvent keyEvent = new KeyEvent();
		keyEvent.keyCode = keyCode;
		// Every action other than ACTION_DOWN is recorded as KEY_UP.
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		synchronized (this) {
			keyEventsBuffer.add(keyEvent);
		}
		return false;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		keyEvents.clear();
		keyEvents.addAll(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// For the orientation sensor, values[1] is pitch and values[2] is roll, in degrees.
			pitch = event.values[1];
			roll = event.values[2];
			return;
		}

		float x = event.values[0], y = event.values[1], z = event.values[2];
		accelX = x;
		long now = SystemClock.uptimeMillis();
		long diffTime = now - lastUpdate;
		// Speed is measured, and the baseline moved, only after more than 100 ms. Between samples
		// accelSpeed keeps its old value.
		if (diffTime > SHAKE_INTERVAL) {
			// Example: the sum of the axes goes from 9.8 to 12.8 over 200 ms, so |3| / 200 * 10000
			// = 150. The first sample compares against a zero baseline over the whole uptime.
			accelSpeed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
			lastUpdate = now;
			lastX = x;
			lastY = y;
			lastZ = z;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public float getAccelX() {
		return accelX;
	}

	@Override
	public float getAccelSpeed() {
		return accelSpeed;
	}

	@Override
	public float getPitch() {
		return pitch;
	}

	@Override
	public float getRoll() {
		return roll;
	}
}

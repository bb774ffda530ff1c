package com.valnelin.framework;

import java.util.List;

/**
 * Touches, keys and the device's motion, read from the game loop.
 */
public interface Input {
	public static class KeyEvent {
		/**
		 * Values of KeyEvent.type.
		 */
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
	}

	public static class TouchEvent {
		/**
		 * Values of TouchEvent.type.
		 */
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		/**
		 * In view pixels, with y growing downward.
		 */
		public int x, y;
	}

	/**
	 * The touches since the last call, oldest first.
	 */
	public List<TouchEvent> getTouchEvents();

	public List<KeyEvent> getKeyEvents();

	public float getAccelX();

	/**
	 * How fast the acceleration changes: the shake speed.
	 */
	public float getAccelSpeed();

	/**
	 * Orientation in degrees: pitch from -180 to 180, roll from -90 to 90.
	 */
	public float getPitch();

	/**
	 * In degrees, from -90 to 90.
	 */
	public float getRoll();
}

package com.valnelin.framework;

/**
 * One screen of a game, updated and drawn once a frame.
 */
public abstract class Screen {
	/**
	 * The screen uses this to reach input and audio and to switch to another screen.
	 */
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	/**
	 * Called before present in each frame.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}

package com.valnelin.framework;

/**
 * A game: its input, its audio and the screen it shows.
 */
public interface Game {
	/**
	 * Polled from the game loop.
	 */
	public Input getInput();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	public Screen getStartScreen();
}

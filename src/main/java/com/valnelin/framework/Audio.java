package com.valnelin.framework;

/**
 * Loads music and sounds from the game's assets.
 */
public interface Audio {
	/**
	 * Music is streamed and played one piece at a time, unlike a Sound.
	 */
	public Music newMusic(String filename);

	public Sound newSound(String filename);
}

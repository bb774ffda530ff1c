/*
 * A loaded music track that can be played, paused, stopped, looped, given a volume and released.
 */
package com.valnelin.framework;

public interface Music {
	public void play();

	public void stop();

	public void pause();

	public void setLooping(boolean looping);

	public void setVolume(float volume);

	public void dispose();
}

/*
 * A loaded sound effect, played at a given volume and then released.
 */
package com.valnelin.framework;

public interface Sound {
	public void play(float volume);

	public void dispose();
}

/*
 * Music and Sound objects are built from asset files. Each music gets its own MediaPlayer,
 * prepared at once, while sounds load into one shared SoundPool of up to 20 streams. The asset
 * descriptor is closed once the player or the pool has taken the data. AndroidMusic tracks whether
 * its player is prepared, because after stop or playback completion it must be prepared again
 * before start.
 */
package com.valnelin.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.valnelin.framework.Audio;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;

import java.io.IOException;

/**
 * Music streams through MediaPlayer, sounds play from a SoundPool; both read the assets.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// While this activity is in front, the hardware volume keys change the music stream, which
		// both sounds and music play on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds play at once, with sample-rate quality 0.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			Music music = new AndroidMusic(assetDescriptor);
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}

	@Override
	public Sound newSound(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			// The id that load returns is the one play and unload take later.
			Sound sound = new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
			assetDescriptor.close();
			return sound;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}

	static class AndroidSound implements Sound {
		private final SoundPool soundPool;
		private final int soundId;

		AndroidSound(SoundPool soundPool, int soundId) {
			this.soundPool = soundPool;
			this.soundId = soundId;
		}

		@Override
		public void play(float volume) {
			// Same volume on both channels, priority 0, no loop, normal rate 1.
			soundPool.play(soundId, volume, volume, 0, 0, 1);
		}

		@Override
		public void dispose() {
			soundPool.unload(soundId);
		}
	}

	static class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {
		private final MediaPlayer mediaPlayer;
		/**
		 * Guarded by this. stop and the completion callback clear it, and play reads it.
		 */
		private boolean isPrepared;

		AndroidMusic(AssetFileDescriptor assetDescriptor) {
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
				mediaPlayer.prepare();
				isPrepared = true;
				mediaPlayer.setOnCompletionListener(this);
			} catch (Exception e) {
				throw new RuntimeException("Couldn't load music", e);
			}
		}

		@Override
		public void play() {
			// Starting a player that is already playing does nothing.
			if (mediaPlayer.isPlaying())
				return;
			try {
				synchronized (this) {
					// After stop or completion the player must be prepared again. The lock keeps
					// onCompletion from changing the flag between this check and start.
					if (!isPrepared)
						mediaPlayer.prepare();
					mediaPlayer.start();
				}
			} catch (IOException e) {
				throw new RuntimeException("Couldn't play music", e);
			}
		}

		@Override
		public void stop() {
			mediaPlayer.stop();
			synchronized (this) {
				isPrepared = false;
			}
		}

		@Override
		public void pause() {
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
		}

		@Override
		public void setLooping(boolean looping) {
			mediaPlayer.setLooping(looping);
		}

		@Override
		public void setVolume(float volume) {
			mediaPlayer.setVolume(volume, volume);
		}

		@Override
		public void dispose() {
			mediaPlayer.release();
		}

		@Override
		public synchronized void onCompletion(MediaPlayer player) {
			isPrepared = false;
		}
	}
}

/*
 * Loads one sprite sheet, common.png, and cuts it into regions for the digits 0 to 9, a percent
 * sign, a completed label and two-frame again, next and return buttons in English, Japanese and
 * Chinese variants, plus a click sound. The region accessors pick a language variant from the
 * Settings flags each time they are called, so a language change shows on the next draw. Sound,
 * music and vibration calls are each gated on their own Settings flag. load() must run before the
 * accessors, reload() or dispose(), since the texture and sound fields stay null until then. The
 * static bgm is shared by every instance and is what the static pauseMusic and stopMusic act on.
 */
package com.valnelin.abschool.game;

import android.os.Vibrator;

import com.valnelin.abschool.Settings;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public abstract class Assets {
	/**
	 * Set only by playMusic while music is enabled and cleared by disposeMusic; shared across all
	 * Assets instances.
	 */
	public static Music bgm;

	public Texture common;
	public static final int NUM_NUMBER = 10;
	public static final float WIDTH_NUMBER = 94.0f;
	public static final float HEIGHT_NUMBER = 144.0f;
	/**
	 * Index i holds the glyph for digit i, so drawCompleted indexes it directly by digit value.
	 */
	public TextureRegion[] numberRegion = new TextureRegion[NUM_NUMBER];
	public TextureRegion percentRegion;
	public TextureRegion completedRegion_en;
	public TextureRegion completedRegion_ja;
	/**
	 * In every button array index 0 is the released frame and index 1 the pressed frame, matching
	 * ButtonObject.getIndex.
	 */
	public TextureRegion[] againRegion_en = new TextureRegion[2];
	public TextureRegion[] nextRegion_en = new TextureRegion[2];
	public TextureRegion[] returnRegion_en = new TextureRegion[2];
	public TextureRegion[] againRegion_ja = new TextureRegion[2];
	public TextureRegion[] nextRegion_ja = new TextureRegion[2];
	public TextureRegion[] returnRegion_ja = new TextureRegion[2];
	public TextureRegion[] againRegion_zh = new TextureRegion[2];
	public TextureRegion[] nextRegion_zh = new TextureRegion[2];
	public TextureRegion[] returnRegion_zh = new TextureRegion[2];
	public Sound clickSound;

	public void load(GLGame game) {
		common = new Texture(game, "common.png");
		for (int i=0; i<NUM_NUMBER; i++) {
			// Digits sit side by side on the top row: digit i starts at x = 94 * i, so digit 9
			// starts at 846 and ends at 940, where the percent sign begins.
			numberRegion[i] = new TextureRegion(common, WIDTH_NUMBER * i, 0, WIDTH_NUMBER, HEIGHT_NUMBER);
		}

		percentRegion = new TextureRegion(common, 940, 0, 65, HEIGHT_NUMBER);
		completedRegion_en = new TextureRegion(common, 0, 146, 144, 28);
		completedRegion_ja = new TextureRegion(common, 144, 146, 144, 28);
		// Button rows are 114 high and start 116 apart: English at y 176 and 292, Japanese at 408
		// and 524, Chinese at 640 and 756; in the first row of each pair, again frames sit at x 0
		// and 240 and next frames at 480 and 720.
		againRegion_en[0] = new TextureRegion(common, 0, 176, AgainButton.WIDTH, AgainButton.HEIGHT);
		againRegion_en[1] = new TextureRegion(common, AgainButton.WIDTH, 176, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_en[0] = new TextureRegion(common, AgainButton.WIDTH*2, 176, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_en[1] = new TextureRegion(common, AgainButton.WIDTH*3, 176, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_en[0] = new TextureRegion(common, 0, 292, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_en[1] = new TextureRegion(common, AgainButton.WIDTH, 292, AgainButton.WIDTH, AgainButton.HEIGHT);
		againRegion_ja[0] = new TextureRegion(common, 0, 408, AgainButton.WIDTH, AgainButton.HEIGHT);
		againRegion_ja[1] = new TextureRegion(common, AgainButton.WIDTH, 408, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_ja[0] = new TextureRegion(common, AgainButton.WIDTH*2, 408, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_ja[1] = new TextureRegion(common, AgainButton.WIDTH*3, 408, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_ja[0] = new TextureRegion(common, 0, 524, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_ja[1] = new TextureRegion(common, AgainButton.WIDTH, 524, AgainButton.WIDTH, AgainButton.HEIGHT);
		againRegion_zh[0] = new TextureRegion(common, 0, 640, AgainButton.WIDTH, AgainButton.HEIGHT);
		againRegion_zh[1] = new TextureRegion(common, AgainButton.WIDTH, 640, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_zh[0] = new TextureRegion(common, AgainButton.WIDTH*2, 640, AgainButton.WIDTH, AgainButton.HEIGHT);
		nextRegion_zh[1] = new TextureRegion(common, AgainButton.WIDTH*3, 640, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_zh[0] = new TextureRegion(common, 0, 756, AgainButton.WIDTH, AgainButton.HEIGHT);
		returnRegion_zh[1] = new TextureRegion(common, AgainButton.WIDTH, 756, AgainButton.WIDTH, AgainButton.HEIGHT);
		
		clickSound = game.getAudio().newSound("click.ogg");
	}

	public TextureRegion completedRegion() {
		TextureRegion result;
		// Chinese reuses the Japanese completed label, as there is no Chinese variant of it.
		if (Settings.isJapanese() || Settings.isChinese())
			result = completedRegion_ja;
		else
			result = completedRegion_en;
		return result;
	}
	
	public TextureRegion againRegion(int i) {
		TextureRegion result;
		// Japanese is checked before Chinese and any other language falls back to English; i must
		// be 0 or 1 or the array access throws.
		if (Settings.isJapanese())
			result = againRegion_ja[i];
		else if(Settings.isChinese())
			result = againRegion_zh[i];
		else
			result = againRegion_en[i];
		
		return result;
	}
	
	public TextureRegion nextRegion(int i) {
		TextureRegion result;
		if (Settings.isJapanese())
			result = nextRegion_ja[i];
		else if(Settings.isChinese())
			result = nextRegion_zh[i];
		else
			result = nextRegion_en[i];

		return result;
	}
	
	public TextureRegion returnRegion(int i) {
		TextureRegion result;
		if (Settings.isJapanese())
			result = returnRegion_ja[i];
		else if(Settings.isChinese())
			result = returnRegion_zh[i];
		else
			result = returnRegion_en[i];
		
		return result;
	}
	
	public void reload() {
		// Only the texture is reloaded; the click sound is left as it is.
		common.reload();
	}

	/**
	 * Releases what load() made, once the screen that used it is gone.
	 */
	public void dispose() {
		common.dispose();
		clickSound.dispose();
	}

	/**
	 * bgm forgets a released music, so pauseMusic and stopMusic no longer reach it.
	 */
	protected static void disposeMusic(Music music) {
		// Compared by reference, so bgm is cleared only when this exact Music object is the one
		// last played.
		if (bgm == music)
			bgm = null;
		music.dispose();
	}

	public void playSound(Sound sound) {
		// This overload always plays at full volume 1.
		if (Settings.soundEnable)
			sound.play(1);
	}

	public void playSound(Sound sound, float volume) {
		if (Settings.soundEnable)
			sound.play(volume);
	}

	public void playMusic(Music music) {
		// With music disabled the track is neither played nor recorded, so bgm keeps whatever it
		// held before.
		if (Settings.musicEnable) {
			bgm = music;
			music.play();
		}
	}

	public static void pauseMusic() {
		// If music is disabled after a track started, this check means the playing track is not
		// paused.
		if (Settings.musicEnable && bgm != null)
			bgm.pause();
	}

	public static void stopMusic() {
		if (Settings.musicEnable && bgm != null)
			bgm.stop();
	}

	public void vibration(Vibrator vibrator, long[] pattern) {
		// A repeat index of -1 tells the Android Vibrator to play the pattern once without
		// looping.
		if (Settings.vibrationEnable)
			vibrator.vibrate(pattern, -1);
	}
	
	public void vibration(Vibrator vibrator, long milliseconds) {
		if (Settings.vibrationEnable)
			vibrator.vibrate(milliseconds);
	}
}

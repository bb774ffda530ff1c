/*
 * Loads every stage-six resource when constructed: two backgrounds, one shared item sheet cut into
 * regions, a smoke animation, looping music and seven sounds. The stage screen reads these public
 * fields directly when it draws and plays audio. The base class's load, reload and dispose run
 * first in each override, so the shared assets come before this stage's own. reload restores only
 * the textures, while dispose releases textures, music and sounds.
 */
package com.valnelin.abschool.game.stage6;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets6 extends Assets {
	/**
	 * Both backgrounds are full-screen images, and the screen picks one by the Background object's
	 * index.
	 */
	public Texture[] background = new Texture[2];
	public Texture item1;

	/**
	 * These parallel the background textures, so index 0 and index 1 must match the texture at the
	 * same index.
	 */
	public TextureRegion[] backgroundRegion = new TextureRegion[2];
	/**
	 * Index 0 is the base chart and index 1 is the overlay drawn over it while its effect plays.
	 */
	public TextureRegion[] eyechartZoomRegion = new TextureRegion[2];
	public TextureRegion eyechartRegion;
	/**
	 * Region 0 is always drawn, and region 1 is drawn over it when the curtain's index is 1.
	 */
	public TextureRegion[] curtainRegion = new TextureRegion[2];
	/**
	 * The screen picks an entry by the intravenous object's index.
	 */
	public TextureRegion[] intravenousRegion = new TextureRegion[2];
	public TextureRegion standingGhostRegion;
	public TextureRegion invertedGhostRegion;
	public TextureRegion ropeRegion;
	public TextureRegion nurseRegion;
	public TextureRegion intravenousBloodRegion;
	public TextureRegion intravenousBrokenRegion;
	public TextureRegion intravenousZoomRegion;

	public Texture explodingTexture;
	public Animation explodingAnimation;
	
	public Music backgroundMusic;
	public Sound glassDingSound;
	public Sound eyechartSound;
	public Sound explodingSound;
	public Sound pullRopeSound;
	public Sound dropRopeSound;
	public Sound screamSound;
	public Sound clonkSound;
	
	public Assets6(GLGame game) {
		// Loading happens in the constructor, so every field is ready as soon as the object
		// exists.
		this.load(game);
	}

	@Override
	public void load(GLGame game) {
		super.load(game);

		this.background[0] = new Texture(game, "stage6/background.jpg");
		// The region covers the whole 1024 by 800 area from the texture's top-left corner.
		this.backgroundRegion[0] = new TextureRegion(this.background[0], 0, 0, 1024, 800);
		this.background[1] = new Texture(game, "stage6/background_white.jpg");
		this.backgroundRegion[1] = new TextureRegion(this.background[1], 0, 0, 1024, 800);		
		
		// Every region below is an x, y, width, height rectangle within this one sheet, so the
		// whole sheet can be drawn in a single batch, and any change to the image layout needs
		// these numbers changed to match.
		this.item1 = new Texture(game, "stage6/healthroom_item.png");
		this.eyechartZoomRegion[0] = new TextureRegion(this.item1, 0, 0, 200, 390);
		this.eyechartZoomRegion[1] = new TextureRegion(this.item1, 311, 618, 200, 390);
		this.eyechartRegion = new TextureRegion(this.item1, 315, 0, 105, 265);
		this.curtainRegion[0] = new TextureRegion(this.item1, 0, 396, 150, 325);
		this.curtainRegion[1] = new TextureRegion(this.item1, 155, 396, 150, 325);
		this.standingGhostRegion = new TextureRegion(this.item1, 206, 0, 100, 275);
		this.invertedGhostRegion = new TextureRegion(this.item1, 724, 0, 300, 482);
		this.intravenousBloodRegion = new TextureRegion(this.item1, 434, 0, 240, 376);
		this.intravenousBrokenRegion = new TextureRegion(this.item1, 434, 383, 170, 219);
		this.intravenousZoomRegion = new TextureRegion(this.item1, 854, 487, 170, 537);
		this.intravenousRegion[0] = new TextureRegion(this.item1, 615, 388, 45, 153);
		this.intravenousRegion[1] = new TextureRegion(this.item1, 670, 388, 45, 153);
		this.ropeRegion = new TextureRegion(this.item1, 771, 501, 66, 521);
		this.nurseRegion = new TextureRegion(this.item1, 516, 618, 250, 356);

		// This texture is loaded from the stage-two folder rather than this stage's own.
		this.explodingTexture = new Texture(game, "stage2/smoke_animation.png");
		// There are 22 frames of 120 by 120, each shown for 0.1 seconds: eight in the row at y 0,
		// eight at y 138 and six at y 274. A trailing null follows them, and the screen skips
		// drawing whenever a key frame lookup returns null.
		this.explodingAnimation = new Animation(0.1f, new TextureRegion(this.explodingTexture, 0, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 127, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 255, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 383, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 512, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 640, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 769, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 898, 0, 120, 120),
				new TextureRegion(this.explodingTexture, 0, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 127, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 255, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 383, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 512, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 640, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 769, 138, 120, 120),
				new TextureRegion(this.explodingTexture, 898, 138, 120, 120), new TextureRegion(
						this.explodingTexture, 0, 274, 120, 120), new TextureRegion(
						this.explodingTexture, 127, 274, 120, 120), new TextureRegion(
						this.explodingTexture, 255, 274, 120, 120), new TextureRegion(
						this.explodingTexture, 383, 274, 120, 120), new TextureRegion(
						this.explodingTexture, 512, 274, 120, 120), new TextureRegion(
						this.explodingTexture, 640, 274, 120, 120), null);
		
		this.backgroundMusic = game.getAudio().newMusic("stage6/bgm6.ogg");
		// The music loops at full volume for as long as it plays.
		this.backgroundMusic.setLooping(true);
		this.backgroundMusic.setVolume(1f);

		// The explosion sound and several other sounds are read from the root audio folder rather
		// than from stage6.
		this.explodingSound = game.getAudio().newSound("glass_shatter.ogg");
		this.glassDingSound = game.getAudio().newSound("glass_ding.ogg");
		this.pullRopeSound = game.getAudio().newSound("stage6/pull_rope.ogg");
		this.dropRopeSound = game.getAudio().newSound("stage6/drop_rope.ogg");
		this.eyechartSound = game.getAudio().newSound("wood_click.ogg");
		this.screamSound = game.getAudio().newSound("stage6/scream.ogg");
		this.clonkSound = game.getAudio().newSound("stage6/clonk.ogg");
	}

	@Override
	public void reload() {
		super.reload();

		// Only the textures are reloaded, since GL textures are lost along with the GL context,
		// while the music and sound objects are left as they are.
		this.background[0].reload();
		this.background[1].reload();
		this.item1.reload();
		this.explodingTexture.reload();
	}	

	// Release assets
	@Override
	public void dispose() {
		super.dispose();
		this.background[0].dispose();
		this.background[1].dispose();
		this.item1.dispose();
		this.explodingTexture.dispose();
		// Music goes through the base class helper, while each sound is disposed directly.
		disposeMusic(this.backgroundMusic);
		this.explodingSound.dispose();
		this.glassDingSound.dispose();
		this.pullRopeSound.dispose();
		this.dropRopeSound.dispose();
		this.eyechartSound.dispose();
		this.screamSound.dispose();
		this.clonkSound.dispose();
	}
}

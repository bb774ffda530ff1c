/*
 * Loads everything stage 0 draws and plays: a background texture, an item atlas cut into regions
 * and an 18-frame smoke animation, plus two looping music tracks and six sounds. The constructor
 * calls load at once, so fields are ready after construction. reload recreates only the two
 * textures, and dispose releases textures, music and sounds. Each override calls the Assets base
 * method first.
 */
package com.valnelin.abschool.game.stage0;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets0 extends Assets {
	public Texture background;
	public Texture items;
	public TextureRegion backgroundRegion,clickHintRegion,lScrollRegion,rScrollRegion;
	public TextureRegion doorRegion;
	/**
	 * Three variants of each prop, selected by index 0 to 2.
	 */
	public TextureRegion[] warningSignRegion = new TextureRegion[3],chainRegion = new TextureRegion[3];
	public Animation smokeAnimation;
	public Music[] backgroundMusic = new Music[2];
	public Sound warningSignClickSound, warningSignDropSound, chainClickSound, chainDropSound, doorClickSound, doorOpenSound;

	public Assets0(GLGame game) {
		load(game);
	}

	// Load assets
	@Override
	public void load(GLGame game) {
		super.load(game);
		background = new Texture(game,"stage0/school_door.jpg");
		// Covers a 1024x800 area of the background texture.
		backgroundRegion = new TextureRegion(background, 0, 0, 1024, 800);

		items = new Texture(game, "stage0/item.png");
		// All following regions are cut from the single item atlas.
		doorRegion = new TextureRegion(items,0,0,530,656);
		warningSignRegion[0] = new TextureRegion(items, 536, 0, 131, 106);	// 확성기
		warningSignRegion[1] = new TextureRegion(items, 536, 110, 131, 106);// 조심표지판
		warningSignRegion[2] = new TextureRegion(items, 536, 220, 183, 99);	// 스프레이
		chainRegion[0] = new TextureRegion(items, 536, 323, 94, 88);		// 빨간색 쇠사슬
		chainRegion[1] = new TextureRegion(items, 536, 416, 94, 88);		// 녹색 쇠사슬
		chainRegion[2] = new TextureRegion(items, 536, 509, 118, 65);		// 은색 쇠사슬
		
		// Three rows at y 706, 813 and 922, each holding six 160x102 frames, with 0.05f passed as
		// the first argument.
		smokeAnimation = new Animation(0.05f, new TextureRegion(items, 0, 706, 160, 102), new TextureRegion(items, 165, 706, 160, 102),
				new TextureRegion(items, 329, 706, 160, 102), new TextureRegion(items, 493, 706, 160, 102),
				new TextureRegion(items, 659, 706, 160, 102), new TextureRegion(items, 825, 706, 160, 102),
				new TextureRegion(items, 0, 813, 160, 102), new TextureRegion(items, 165, 813, 160, 102),
				new TextureRegion(items, 329, 813, 160, 102), new TextureRegion(items, 493, 813, 160, 102),
				new TextureRegion(items, 659, 813, 160, 102), new TextureRegion(items, 825, 813, 160, 102),
				new TextureRegion(items, 0, 922, 160, 102), new TextureRegion(items, 165, 922, 160, 102),
				new TextureRegion(items, 329, 922, 160, 102), new TextureRegion(items, 493, 922, 160, 102),
				new TextureRegion(items, 659, 922, 160, 102), new TextureRegion(items, 825, 922, 160, 102), null);
		
		clickHintRegion = new TextureRegion(items, 924, 0, 100, 132);
		lScrollRegion = new TextureRegion(items, 924, 136, 100, 132);
		rScrollRegion = new TextureRegion(items, 924, 274, 100, 132);
		// The first track loops at half volume, the second at full volume.
		backgroundMusic[0] = game.getAudio().newMusic("stage0/bgm01.ogg"); 
		backgroundMusic[0].setLooping(true);
		backgroundMusic[0].setVolume(0.5f);
		backgroundMusic[1] = game.getAudio().newMusic("stage0/bgm02.ogg"); 
		backgroundMusic[1].setLooping(true);
		backgroundMusic[1].setVolume(1);
		// This sound is loaded from the asset root rather than the stage0 folder.
		warningSignClickSound = game.getAudio().newSound("wood_click.ogg");
		warningSignDropSound = game.getAudio().newSound("stage0/warning_sign_drop.ogg");
		chainClickSound = game.getAudio().newSound("stage0/chain_click.ogg");
		chainDropSound = game.getAudio().newSound("stage0/chain_drop.ogg");
		doorClickSound = game.getAudio().newSound("stage0/iron_door_click.ogg");
		doorOpenSound = game.getAudio().newSound("stage0/iron_door_open.ogg");

	}

	// Reload assets
	@Override
	public void reload() {
		// Only the textures are rebuilt; music and sound objects are left as they are.
		super.reload();

		background.reload();
		items.reload();
	}

	// Release assets
	@Override
	public void dispose() {
		super.dispose();
		background.dispose();
		items.dispose();
		// Music is released through the inherited disposeMusic helper, while sounds call dispose
		// directly.
		disposeMusic(backgroundMusic[0]);
		disposeMusic(backgroundMusic[1]);
		warningSignClickSound.dispose();
		warningSignDropSound.dispose();
		chainClickSound.dispose();
		chainDropSound.dispose();
		doorClickSound.dispose();
		doorOpenSound.dispose();
	}

}

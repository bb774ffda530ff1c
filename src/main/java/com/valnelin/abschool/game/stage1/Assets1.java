/*
 * Loads, reloads and releases stage 1's assets on top of the shared Assets set. These are two 1024
 * by 800 backgrounds and two item atlases cut into regions, including a nine-frame spider
 * animation, plus two looping music tracks and two sounds. The constructor loads everything at
 * once. reload() rebuilds only the four textures, and dispose() frees textures, music and sounds
 * after the base set.
 */
package com.valnelin.abschool.game.stage1;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets1 extends Assets {
	public Texture[] background = new Texture[2];
	public Texture items1;
	public Texture items2;
	
	public TextureRegion[] backgroundRegion = new TextureRegion[2];
	public TextureRegion[] portraitRegion = new TextureRegion[3];
	public TextureRegion portraitClickRegion;
	public TextureRegion shadowRegion;
	public TextureRegion[] flyRegion = new TextureRegion[2];
	public TextureRegion spiderRegion;
	public Animation spiderAnimation;
	public TextureRegion guardRegion;
	public TextureRegion[] filmRegion = new TextureRegion[3];
	
	public Music[] backgroundMusic = new Music[2];

	public Sound squashSound;
	public Sound filmClickSound;
	
	public Assets1(GLGame game) {
		load(game);
	}
	
	@Override
	public void load(GLGame game) {
		// The shared set loads first, and reload() and dispose() likewise call the base before
		// handling this stage's own assets.
		super.load(game);
		
		background[0] = new Texture(game, "stage1/background.jpg");
		backgroundRegion[0] = new TextureRegion(background[0], 0, 0, 1024, 800);
		background[1] = new Texture(game, "stage1/background_white.jpg");
		backgroundRegion[1] = new TextureRegion(background[1], 0, 0, 1024, 800);
		
		items1 = new Texture(game, "stage1/stair_item.png");
		// The three portrait frames sit side by side in the atlas, 175 apart, each 171 by 223.
		portraitRegion[0] = new TextureRegion(items1, 0, 0, 171, 223);
		portraitRegion[1] = new TextureRegion(items1, 175, 0, 171, 223);
		portraitRegion[2] = new TextureRegion(items1, 350, 0, 171, 223);
		portraitClickRegion = new TextureRegion(items1, 525, 0, 175, 273);
		shadowRegion = new TextureRegion(items1, 954, 66, 71, 92);
		flyRegion[0] = new TextureRegion(items1, 954, 56, 10, 7);
		flyRegion[1] = new TextureRegion(items1, 954, 0, 70, 54);
		spiderRegion = new TextureRegion(items1, 824, 589, 200, 435);
		// With 0.15 as the frame time, the nine 200 by 333 frames span 1.35 s per pass.
		spiderAnimation = new Animation(0.15f,
				new TextureRegion(items1, 0, 280, 200, 333),
				new TextureRegion(items1, 206, 280, 200, 333),
				new TextureRegion(items1, 412, 280, 200, 333),
				new TextureRegion(items1, 618, 280, 200, 333),
				new TextureRegion(items1, 824, 248, 200, 333),
				new TextureRegion(items1, 0, 619, 200, 333),
				new TextureRegion(items1, 206, 619, 200, 333),
				new TextureRegion(items1, 412, 619, 200, 333),
				new TextureRegion(items1, 618, 619, 200, 333));
		
		items2 = new Texture(game, "stage1/stair_item_2.png");
		guardRegion = new TextureRegion(items2, 624, 319, 400, 426);
		filmRegion[0] = new TextureRegion(items2, 312, 0, 350, 309);
		filmRegion[1] = new TextureRegion(items2, 674, 0, 350, 309);
		
		// Both tracks loop at half volume.
		backgroundMusic[0] = game.getAudio().newMusic("stage1/bgm11.ogg");
		backgroundMusic[0].setLooping(true);
		backgroundMusic[0].setVolume(0.5f);
		backgroundMusic[1] = game.getAudio().newMusic("stage1/bgm12.ogg");
		backgroundMusic[1].setLooping(true);
		backgroundMusic[1].setVolume(0.5f);
		
		filmClickSound = game.getAudio().newSound("stage1/film_click.ogg");
		squashSound = game.getAudio().newSound("stage1/squash.ogg");
	}
	
	@Override
	public void reload() {
		super.reload();
		
		// Only the textures are reloaded; the regions and animation frames keep pointing at these
		// same Texture objects, so they are not rebuilt.
		background[0].reload();
		background[1].reload();
		
		items1.reload();
		items2.reload();
	}

	// Release assets
	@Override
	public void dispose() {
		super.dispose();
		background[0].dispose();
		background[1].dispose();
		items1.dispose();
		items2.dispose();
		disposeMusic(backgroundMusic[0]);
		disposeMusic(backgroundMusic[1]);
		filmClickSound.dispose();
		squashSound.dispose();
	}
}

/*
 * Loads and holds the stage 5 images, sprite regions, animations, looping music and sound effects,
 * on top of what the base Assets class loads. The constructor calls load at once, so every field
 * is filled as soon as an instance exists. All regions and animations are cut from three
 * background images and two sprite sheets by fixed pixel rectangles. reload and dispose both call
 * the superclass first; reload then touches only the five textures, while dispose also releases
 * the music and every sound.
 */
package com.valnelin.abschool.game.stage5;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

public class Assets5 extends Assets {
	public Texture[] background = new Texture[3];
	public TextureRegion[] backgroundRegion = new TextureRegion[3];
	
	public Texture item1;
	public TextureRegion[] drawingZoomRegion = new TextureRegion[2];
	public TextureRegion woodenRegion;
	public TextureRegion plastercast1Region;
	public TextureRegion plastercast2Region;
	public Animation plastercast3Animation;
	public TextureRegion plastercast3Region;
	public TextureRegion[] plastercastsRegion = new TextureRegion[2];
	public TextureRegion[] sketchbookRegion = new TextureRegion[2];
	public TextureRegion sketchbookZoomRegion;
	public Animation sketchbookZoomAnimation;
	public TextureRegion[] eyeRegion = new TextureRegion[2];
	public TextureRegion drawingRegion;
	public Animation armAnimation;
	public TextureRegion scratchingRegion;
	
	public Texture item2;
	public TextureRegion sketchRegion;
	public Animation sketchAnimation;
	
	public Music backgroundMusic;
	
	public Sound paperTurnSound;
	public Sound dragSound;
	public Sound boundSound;
	public Sound scratchingSound;
	public Sound laughterSound;
	public Sound plastercastSound;
	public Sound groundSound;
	public Sound breatheSound;
	public Sound laughSound;
	
	/**
	 * Because load runs inside the constructor, the game passed in must already be able to supply
	 * audio and assets when this object is built.
	 */
	public Assets5 (GLGame game) {
		load(game);
	}

	@Override
	public void load (GLGame game) {
		super.load(game);
		
		// Each background is cut as a 1024 by 800 region from the origin, so each image has to be
		// at least that large.
		background[0] = new Texture(game, "stage5/background.jpg");
		backgroundRegion[0] = new TextureRegion(background[0], 0, 0, 1024, 800);
		
		background[1] = new Texture(game, "stage5/background_white.jpg");
		backgroundRegion[1] = new TextureRegion(background[1], 0, 0, 1024, 800);
		
		background[2] = new Texture(game, "stage5/background_under.jpg");
		backgroundRegion[2] = new TextureRegion(background[2], 0, 0, 1024, 800);

		item1 = new Texture(game, "stage5/art_item.png");
		
		// The two zoom frames sit side by side, 240 pixels wide at x 0 and x 246, leaving a 6
		// pixel gap.
		drawingZoomRegion[0] = new TextureRegion(item1, 0, 0, 240, 327);
		drawingZoomRegion[1] = new TextureRegion(item1, 246, 0, 240, 327);

		woodenRegion = new TextureRegion(item1, 206, 336, 240, 167);
		
		plastercast1Region = new TextureRegion(item1, 490, 0, 200, 393);
		plastercast2Region = new TextureRegion(item1, 696, 0, 200, 437);
		plastercast3Region = new TextureRegion(item1, 0, 336, 200, 369);
		
		plastercastsRegion[0] = new TextureRegion(item1, 206, 507, 124, 106);
		plastercastsRegion[1] = new TextureRegion(item1, 206, 619, 124, 106);
		
		sketchbookRegion[0] = new TextureRegion(item1, 336, 705, 130, 192);
		sketchbookRegion[1] = new TextureRegion(item1, 336, 507, 130, 192);
		
		sketchbookZoomRegion = new TextureRegion(item1, 469, 445, 180, 260);
		// The first frame uses the same rectangle as sketchbookZoomRegion, and each frame lasts
		// 0.07, so the four frames take about 0.28.
		sketchbookZoomAnimation = new Animation(0.07f,
				new TextureRegion(item1, 469, 445, 180, 260),
				new TextureRegion(item1, 656, 445, 180, 260),
				new TextureRegion(item1, 844, 445, 180, 260),
				new TextureRegion(item1, 844, 711, 180, 260), null);
		
		// Three 100 by 179 frames lie in a row at x 0, 106 and 213, each held for 1.5.
		plastercast3Animation = new Animation(1.5f,
				new TextureRegion(item1, 0, 736, 100, 179),
				new TextureRegion(item1, 106, 736, 100, 179),
				new TextureRegion(item1, 213, 736, 100, 179));
		
		eyeRegion[0] = new TextureRegion(item1, 902, 196, 100, 90);
		eyeRegion[1] = new TextureRegion(item1, 902, 292, 100, 90);

		drawingRegion = new TextureRegion(item1, 902, 0, 114, 108);
		
		armAnimation = new Animation(0.5f,
				new TextureRegion(item1, 469, 711, 170, 154),
				new TextureRegion(item1, 656, 711, 170, 154));
		scratchingRegion = new TextureRegion(item1, 902, 115, 60, 74);

		item2 = new Texture(game, "stage5/art_item_02.png");
		sketchRegion = new TextureRegion(item2, 0, 0, 180, 260);
		
		// The fourth frame repeats the second (x 184), so the frames run 0, 184, 368, 184; at 0.25
		// each, one pass takes 1.0.
		sketchAnimation = new Animation(0.25f,
				new TextureRegion(item2, 0, 0, 180, 260),
				new TextureRegion(item2, 184, 0, 180, 260),
				new TextureRegion(item2, 368, 0, 180, 260),
				new TextureRegion(item2, 184, 0, 180, 260));
		
		// The music is set to loop at full volume (1.0), so it keeps playing until stopped.
		backgroundMusic = game.getAudio().newMusic("stage5/artroom_bgm.ogg");
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(1.0f);	
			
		paperTurnSound = game.getAudio().newSound("stage5/paper_turn.ogg");
		dragSound = game.getAudio().newSound("stage5/drag_plastercast.ogg");
		// These paths have no stage5 folder prefix, so boundSound, laughterSound and
		// plastercastSound load files from outside this stage's folder.
		boundSound = game.getAudio().newSound("bound.ogg");
		scratchingSound = game.getAudio().newSound("stage5/scratching.ogg");
		laughterSound = game.getAudio().newSound("laughter.ogg");
		plastercastSound = game.getAudio().newSound("wood_click.ogg");
		groundSound = game.getAudio().newSound("stage5/ground.ogg");
		breatheSound = game.getAudio().newSound("stage5/breathe.ogg");
		laughSound = game.getAudio().newSound("stage5/laugh.ogg");
	}

	@Override
	public void reload () {
		super.reload();
		// Only the textures are reloaded here; the regions, animations, music and sounds are not
		// recreated.
		background[0].reload();
		background[1].reload();
		background[2].reload();
		
		item1.reload();
		item2.reload();
		
	}

	// Release assets
	@Override
	public void dispose() {
		super.dispose();
		background[0].dispose();
		background[1].dispose();
		background[2].dispose();
		item1.dispose();
		item2.dispose();
		// The music is released through the inherited disposeMusic helper, while each sound calls
		// its own dispose.
		disposeMusic(backgroundMusic);
		paperTurnSound.dispose();
		dragSound.dispose();
		boundSound.dispose();
		scratchingSound.dispose();
		laughterSound.dispose();
		plastercastSound.dispose();
		groundSound.dispose();
		breatheSound.dispose();
		laughSound.dispose();
	}
	
}

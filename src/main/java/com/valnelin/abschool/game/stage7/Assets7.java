/*
 * Loads and holds the lab stage's textures, sprite regions, frame animations, background music and
 * sound effects, all as public fields that other game code reads directly. The constructor runs
 * load at once, so a new instance already has every field set. load first runs the base class load
 * and then opens five textures, cuts them into regions, builds four animations from those regions
 * and opens one music track and six sounds. reload and dispose also call the base class first and
 * then act on this class's own textures and audio.
 */
package com.valnelin.abschool.game.stage7;

import com.valnelin.abschool.game.Assets;
import com.valnelin.framework.Music;
import com.valnelin.framework.Sound;
import com.valnelin.framework.gl.Animation;
import com.valnelin.framework.gl.Texture;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.impl.GLGame;

/**
 * Fields are grouped by the texture they are cut from: item1 for the lab props, item2 for the
 * broken glass, itemE for the endings, and explodingTexture for the smoke.
 */
public class Assets7 extends Assets {
	public Music backgroundMusic;
	public Sound explodingSound;
	public Sound glassDingSound;
	public Sound voicemailSound;
	public Sound dragChairSound;
	public Sound breakGlassSound;
	public Sound lampSwitchSound;
	
	public Texture background;
	public TextureRegion backgroundRegion;	
	public Texture item1;
	public TextureRegion bodyRegion;
	public TextureRegion bodyZoomRegion;
	public TextureRegion bodyHandRegion;
	public TextureRegion deskLampRegion;
	public TextureRegion deskLampLightRegion;
	public TextureRegion microscopeRegion;
	/**
	 * Both slots, index 0 and 1, are filled in load; the array is sized for exactly these two
	 * variants.
	 */
	public TextureRegion[] specimenParasiteZoomRegion = new TextureRegion[2];
	public TextureRegion specimenCarpZoomRegion;
	public TextureRegion specimenFrogZoomRegion;
	public TextureRegion specimenChickenZoomRegion;
	public TextureRegion[] specimenParasiteRegion = new TextureRegion[2];
	public TextureRegion specimenCarpRegion;
	public TextureRegion specimenFrogRegion;
	public TextureRegion specimenChickenRegion;
	public TextureRegion voicemailBarRegion;
	public TextureRegion voicemailPopupRegion;
	public TextureRegion voicemailButtonRegion;
	public TextureRegion chairRegion;
	public TextureRegion cellassociationRegion;
	public Animation cellassociationAnimation;
	public Animation parasiteAnimation;
	public Texture item2;
	public TextureRegion brokenGlassRegion;
	
	public Texture itemE;
	public TextureRegion corridorRegion;
	public Animation perfectEndingAnimation;
	public Animation notEnoughEndingAnimation;
	
	public Texture explodingTexture;
	public Animation explodingAnimation;
	
	/**
	 * Calls load straight after super(), so callers get a fully populated object and need no
	 * separate load step.
	 */
	public Assets7(GLGame game) {
		super();
		load(game);
	}

	@Override
	public void load(GLGame game) {
		// Runs first so the base class assets exist before this stage adds its own.
		super.load(game);
		
		background = new Texture(game, "stage7/background.jpg");
		// Each region picks a rectangle out of its texture by pixel offset and size; here 1024 by
		// 800 from the top-left corner of background.jpg.
		backgroundRegion = new TextureRegion(background, 0, 0, 1024, 800);
		
		item1 = new Texture(game, "stage7/science_item.png");
		bodyRegion = new TextureRegion(item1, 618, 377, 47, 199);
		bodyZoomRegion= new TextureRegion(item1, 0, 0, 200, 323);
		bodyHandRegion = new TextureRegion(item1, 0, 325, 200, 344);		
		deskLampRegion = new TextureRegion(item1, 907, 157, 117, 171);
		deskLampLightRegion = new TextureRegion(item1, 780, 0, 244, 153);
		microscopeRegion = new TextureRegion(item1, 831, 158, 71, 170);
		// The two zoom variants are the same 100 by 326 size, placed 104 px apart (x 514 and 618).
		// They end at y 366, above the body region that starts at y 377 in the same column.
		specimenParasiteZoomRegion[0] = new TextureRegion(item1, 514, 40, 100, 326);
		specimenParasiteZoomRegion[1] = new TextureRegion(item1, 618, 40, 100, 326);		
		specimenCarpZoomRegion = new TextureRegion(item1, 410, 40, 100, 317);
		specimenFrogZoomRegion = new TextureRegion(item1, 306, 40, 100, 316);
		specimenChickenZoomRegion = new TextureRegion(item1, 202, 40, 100, 314);
		// Same column x 724, one under the other: 119 px tall plus a 5 px gap gives the second
		// start at y 124.
		specimenParasiteRegion[0] = new TextureRegion(item1, 724, 0, 36, 119);
		specimenParasiteRegion[1] = new TextureRegion(item1, 724, 124, 36, 119);
		specimenCarpRegion = new TextureRegion(item1, 797, 157, 33, 115);
		specimenFrogRegion = new TextureRegion(item1, 770, 157, 25, 112);
		specimenChickenRegion = new TextureRegion(item1, 726, 247, 34, 105);
		voicemailBarRegion = new TextureRegion(item1, 202, 0, 480, 37);
		voicemailPopupRegion = new TextureRegion(item1, 668, 377, 355, 189);
		voicemailButtonRegion = new TextureRegion(item1, 202, 366, 146, 51);
		chairRegion = new TextureRegion(item1, 410, 644, 100, 139);
		cellassociationRegion = new TextureRegion(item1, 821, 570, 120, 200);
		// Fifteen frames: the first eight all repeat the same rectangle at (0, 824), so the
		// opening pose holds for eight frame durations. Then seven frames step along that row at
		// roughly 124 px intervals, from x 124 to x 867.
		cellassociationAnimation = new Animation(0.2f,
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 0, 824, 120, 200),
				new TextureRegion(item1, 124, 824, 120, 200),
				new TextureRegion(item1, 248, 824, 120, 200),
				new TextureRegion(item1, 372, 824, 120, 200),
				new TextureRegion(item1, 495, 824, 120, 200),
				new TextureRegion(item1, 619, 824, 120, 200),
				new TextureRegion(item1, 743, 824, 120, 200),
				new TextureRegion(item1, 867, 824, 120, 200));
		
		// Thirty-six frames played as a ping-pong: 18 frames run forward down the columns at x 0
		// (3 frames), 202 (9) and 410 (6), then the same 18 run in reverse. The turning frame at
		// (410, 600) therefore appears twice in a row. When the list wraps, (0, 675) also appears
		// twice, once at the end and once at the start.
		parasiteAnimation = new Animation(0.05f,
				new TextureRegion(item1, 0, 675, 200, 40),
				new TextureRegion(item1, 0, 719, 200, 40),
				new TextureRegion(item1, 0, 764, 200, 40),
				new TextureRegion(item1, 202, 421, 200, 40),
				new TextureRegion(item1, 202, 465, 200, 40),
				new TextureRegion(item1, 202, 510, 200, 40),
				new TextureRegion(item1, 202, 555, 200, 40),
				new TextureRegion(item1, 202, 599, 200, 40),
				new TextureRegion(item1, 202, 643, 200, 40),
				new TextureRegion(item1, 202, 687, 200, 40),
				new TextureRegion(item1, 202, 731, 200, 40),
				new TextureRegion(item1, 202, 775, 200, 40),
				new TextureRegion(item1, 410, 377, 200, 40),
				new TextureRegion(item1, 410, 421, 200, 40),
				new TextureRegion(item1, 410, 465, 200, 40),
				new TextureRegion(item1, 410, 510, 200, 40),
				new TextureRegion(item1, 410, 555, 200, 40),
				new TextureRegion(item1, 410, 600, 200, 40),
				new TextureRegion(item1, 410, 600, 200, 40),
				new TextureRegion(item1, 410, 555, 200, 40),
				new TextureRegion(item1, 410, 510, 200, 40),
				new TextureRegion(item1, 410, 465, 200, 40),
				new TextureRegion(item1, 410, 421, 200, 40),
				new TextureRegion(item1, 410, 377, 200, 40),
				new TextureRegion(item1, 202, 775, 200, 40),
				new TextureRegion(item1, 202, 731, 200, 40),
				new TextureRegion(item1, 202, 687, 200, 40),
				new TextureRegion(item1, 202, 643, 200, 40),
				new TextureRegion(item1, 202, 599, 200, 40),
				new TextureRegion(item1, 202, 555, 200, 40),
				new TextureRegion(item1, 202, 510, 200, 40),
				new TextureRegion(item1, 202, 465, 200, 40),
				new TextureRegion(item1, 202, 421, 200, 40),				
				new TextureRegion(item1, 0, 764, 200, 40),
				new TextureRegion(item1, 0, 719, 200, 40),
				new TextureRegion(item1, 0, 675, 200, 40));
		

		// science_item02.png supplies only the full 480 by 800 broken glass picture.
		item2 = new Texture(game, "stage7/science_item02.png");
		brokenGlassRegion = new TextureRegion(item2, 0, 0, 480, 800);
		
		itemE = new Texture(game, "stage7/ending_iem.png");
		corridorRegion = new TextureRegion(itemE, 874, 0, 150, 250);
		// boy1 and boy2 are 240 by 400 and boy3 is 150 by 250. These locals are reused across both
		// ending animations and are reachable only through them.
		TextureRegion boy1 = new TextureRegion(itemE, 0, 0, 240, 400);
		TextureRegion boy2 = new TextureRegion(itemE, 244, 0, 240, 400);
		TextureRegion boy3 = new TextureRegion(itemE, 641, 767, 150, 250);
		// 163 entries: 10 null, 40 boy1, then two rounds of 2 boy3, 15 boy2, 2 boy3 and 30 boy1,
		// then 15 distinct closing frames. At 0.1 per frame that is 16.3 seconds. The leading
		// nulls fill the first ten frame slots with no image.
		perfectEndingAnimation = new Animation(0.1f,
				null, null, null, null, null,
				null, null, null, null, null,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy3, boy3,
				boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2,
				boy2, boy2, boy2, boy2, boy2,
				boy3, boy3,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				
				boy3, boy3,
				boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2, boy2,
				boy2, boy2, boy2, boy2, boy2,
				boy3, boy3,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				new TextureRegion(itemE, 488, 0, 150, 250),
				new TextureRegion(itemE, 642, 0, 150, 250),				
				new TextureRegion(itemE, 0, 406, 150, 250),
				new TextureRegion(itemE, 154, 406, 150, 250),
				new TextureRegion(itemE, 308, 406, 150, 250),
				new TextureRegion(itemE, 488, 256, 150, 250),
				new TextureRegion(itemE, 642, 256, 150, 250),
				new TextureRegion(itemE, 797, 256, 150, 250),
				new TextureRegion(itemE, 0, 660, 150, 250),
				new TextureRegion(itemE, 154, 660, 150, 250),
				new TextureRegion(itemE, 308, 660, 150, 250),
				new TextureRegion(itemE, 488, 512, 150, 250),
				new TextureRegion(itemE, 642, 512, 150, 250),
				new TextureRegion(itemE, 797, 512, 150, 250),
				new TextureRegion(itemE, 488, 768, 150, 250));
		// Same opening (10 null, 40 boy1) and the same 15 closing rectangles as the perfect
		// ending, but with no boy2 or boy3 interludes. That gives 65 entries, 6.5 seconds at 0.1
		// per frame. The closing regions are new objects with identical rectangles.
		notEnoughEndingAnimation = new Animation(0.1f,
				null, null, null, null, null,
				null, null, null, null, null,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1, boy1,
				new TextureRegion(itemE, 488, 0, 150, 250),
				new TextureRegion(itemE, 642, 0, 150, 250),				
				new TextureRegion(itemE, 0, 406, 150, 250),
				new TextureRegion(itemE, 154, 406, 150, 250),
				new TextureRegion(itemE, 308, 406, 150, 250),
				new TextureRegion(itemE, 488, 256, 150, 250),
				new TextureRegion(itemE, 642, 256, 150, 250),
				new TextureRegion(itemE, 797, 256, 150, 250),
				new TextureRegion(itemE, 0, 660, 150, 250),
				new TextureRegion(itemE, 154, 660, 150, 250),
				new TextureRegion(itemE, 308, 660, 150, 250),
				new TextureRegion(itemE, 488, 512, 150, 250),
				new TextureRegion(itemE, 642, 512, 150, 250),
				new TextureRegion(itemE, 797, 512, 150, 250),
				new TextureRegion(itemE, 488, 768, 150, 250));
		
		// The smoke sheet is read from the stage2 folder, but this class loads it as its own
		// Texture and releases it in its own dispose.
		explodingTexture = new Texture(game,"stage2/smoke_animation.png");
		// Twenty-two 120 by 120 frames in three rows at y 0, 138 and 274, with eight, eight and
		// six frames at about 128 px steps, followed by one trailing null entry as the last slot.
		explodingAnimation= new Animation(0.1f,
				new TextureRegion(explodingTexture, 0,0,120,120),
				new TextureRegion(explodingTexture, 127,0,120,120),
				new TextureRegion(explodingTexture, 255,0,120,120),
				new TextureRegion(explodingTexture, 383,0,120,120),
				new TextureRegion(explodingTexture, 512,0,120,120),
				new TextureRegion(explodingTexture, 640,0,120,120),
				new TextureRegion(explodingTexture, 769,0,120,120),
				new TextureRegion(explodingTexture, 898,0,120,120),
				new TextureRegion(explodingTexture, 0,138,120,120),
				new TextureRegion(explodingTexture, 127,138,120,120),
				new TextureRegion(explodingTexture, 255,138,120,120),
				new TextureRegion(explodingTexture, 383,138,120,120),
				new TextureRegion(explodingTexture, 512,138,120,120),
				new TextureRegion(explodingTexture, 640,138,120,120),
				new TextureRegion(explodingTexture, 769,138,120,120),
				new TextureRegion(explodingTexture, 898,138,120,120),
				new TextureRegion(explodingTexture, 0,274,120,120),
				new TextureRegion(explodingTexture, 127,274,120,120),
				new TextureRegion(explodingTexture, 255,274,120,120),
				new TextureRegion(explodingTexture, 383,274,120,120),
				new TextureRegion(explodingTexture, 512,274,120,120),
				new TextureRegion(explodingTexture, 640,274,120,120),
				null);
		// The stage music is set to loop at half volume when it is opened. Playing it is left to
		// other code.
		backgroundMusic = game.getAudio().newMusic("stage7/lab_bgm.ogg");
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(0.5f);
		// These two sounds use paths without the stage7 folder, unlike the other four;
		// explodingSound is backed by glass_shatter.ogg.
		explodingSound = game.getAudio().newSound("glass_shatter.ogg");
		glassDingSound = game.getAudio().newSound("glass_ding.ogg");
		voicemailSound = game.getAudio().newSound("stage7/voice_message.ogg");
		dragChairSound = game.getAudio().newSound("stage7/drag_chair.ogg");
		breakGlassSound = game.getAudio().newSound("stage7/break_glass.ogg");
		lampSwitchSound = game.getAudio().newSound("stage7/desk_lamp_switch.ogg");		
	}
	
	@Override
	public void reload() {
		// Base assets are reloaded first, then the five textures opened in load. Regions and
		// animations are not rebuilt here; they were created on these same Texture objects.
		super.reload();
		background.reload();
		item1.reload();
		item2.reload();
		itemE.reload();
		explodingTexture.reload();
	}

	// Release assets
	@Override
	public void dispose() {
		// Each of the five textures, the music track and the six sounds opened in load is released
		// here, after the base class releases its own.
		super.dispose();
		background.dispose();
		item1.dispose();
		item2.dispose();
		itemE.dispose();
		explodingTexture.dispose();
		// The music goes through the inherited disposeMusic helper, while the sounds below call
		// dispose directly.
		disposeMusic(backgroundMusic);
		explodingSound.dispose();
		glassDingSound.dispose();
		voicemailSound.dispose();
		dragChairSound.dispose();
		breakGlassSound.dispose();
		lampSwitchSound.dispose();
	}

}

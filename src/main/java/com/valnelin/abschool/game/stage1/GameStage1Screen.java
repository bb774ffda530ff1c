/*
 * Runs stage one as linked puzzles: panning the view advances the portrait, a fixed tap area
 * replays the film, taps squash flies, and the finished portrait reveals a shadow that brings in
 * the guard when tapped with exactly three flies left. Once the portrait and film are done and
 * every fly is dead the spider appears, and finishing it ends the level. update ticks every item,
 * updateRunning maps touches to item calls and checks unlocks, present draws in layers, and
 * updateLevelEnd records the goals met.
 */
package com.valnelin.abschool.game.stage1;

import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage1.item.Film;
import com.valnelin.abschool.game.stage1.item.Fly;
import com.valnelin.abschool.game.stage1.item.Guard;
import com.valnelin.abschool.game.stage1.item.Portrait;
import com.valnelin.abschool.game.stage1.item.PortraitClick;
import com.valnelin.abschool.game.stage1.item.Shadow;
import com.valnelin.abschool.game.stage1.item.Spider;
import com.valnelin.abschool.game.stage1.item.ViewPoint1;
import com.valnelin.abschool.game.stage2.GameStage2Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.math.OverlapTester;
import com.valnelin.framework.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage1Screen extends BaseGameScreen {
	
	/**
	 * Once more than this many spider clicks have registered, each further one forces a shake.
	 */
	static final int SPIDER_CLICK_LIMIT = 20;
	final int num_fly = 7;
	
	Assets1 assets;
	ViewPoint1 viewPoint;
	/**
	 * Raw screen x of the last touch-down or drag, not a world coordinate; drag offsets are taken
	 * from it.
	 */
	float view_x;
	Background background;
	Portrait portrait;
	PortraitClick portraitClick;
	Shadow shadow;
	
	Rectangle filmClick;
	Film film;
	
	Spider spider;
	
	List<Fly> flies;
	/**
	 * Decremented once per squashed fly; it selects the music track and gates the shadow tap
	 * (exactly 3) and the spider (0 or fewer).
	 */
	int alive_fly;
	int spider_click_count = 0;
	
	Guard guard;
	
	/**
	 * Separate batcher for the film and guard, which are drawn with per-sprite alpha.
	 */
	SpriteBatcher alphaBatcher;
	
	/**
	 * Track 0 while any fly is alive, track 1 once none are.
	 */
	private void playMusic() {
		if (alive_fly>0)
			assets.playMusic(assets.backgroundMusic[0]);
		else
			assets.playMusic(assets.backgroundMusic[1]);
	}
	
	public GameStage1Screen(Game game) {
		super(game);
		
		setStageQuest(1);
		
		assets = new Assets1(glGame);
		
		viewPoint = new ViewPoint1();

		background = new Background();

		portrait = new Portrait();
		portraitClick = new PortraitClick();
		shadow = new Shadow();
		filmClick = new Rectangle(617, 6, 74, 100);
		film = new Film();
		
		spider = new Spider(assets.spiderAnimation.getRunningTime());
		flies = new ArrayList<Fly>(num_fly);
		for (int i=0; i<num_fly; i++)
			flies.add(new Fly());
		alive_fly = num_fly;
		spider_click_count = 0;
		
		guard = new Guard();
		
		batcher = new SpriteBatcher(glGraphics, 1000);
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);

		// Starts running; the level-end branch in updateRunning ends it.
		state = GAME_RUNNING;
		
		playTime = 0;
	}
	
	@Override
	public void resume() {
		super.resume();
		// assets is assigned only in the constructor, so this is skipped while it is null;
		// otherwise the assets are reloaded and the matching music restarts.
		if (assets!=null) {
			assets.reload();
			playMusic();
		}
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		viewPoint.update(deltaTime);
		background.update(deltaTime);
		// Portrait receives the view centre x rather than a time step, because it counts pans.
		portrait.update(viewPoint.position.x);
		portraitClick.update(deltaTime);
		film.update(deltaTime);
		
		spider.update(deltaTime);
		
		Fly fly;
		for (int i=0; i<num_fly; i++) {
			fly = flies.get(i);
			fly.update(deltaTime);
		}

		guard.update(deltaTime);
	}
	
	@Override
	public void updateReady(float deltaTime) { 
		super.updateReady(deltaTime);
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			
			switch(event.type) {
			case Input.TouchEvent.TOUCH_UP:
				state = GAME_RUNNING;
				break;
			}
		}
	}
	
	@Override
	public void updateRunning(float deltaTime) { 
		super.updateRunning(deltaTime);
		
		playTime += deltaTime;

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		Fly fly;
		
		// Checked before touches, so on the frame the level ends its touches are ignored while the
		// unlock checks below still run.
		if (portrait.isComplete() && film.isComplete() && spider.isComplete()) {
			// Level End
			state = GAME_LEVEL_END;
			againButton.show();
			nextButton.show();
		} else {
			
			// While the spider is on screen it gets the device acceleration every frame, and
			// touches go only to it.
			if (spider.isVisible())
				spider.shake(game.getInput().getAccelSpeed());
			
			for(int i = 0; i < len; i++) {
				
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				if (spider.isVisible()) {
					switch(event.type) {
					case Input.TouchEvent.TOUCH_UP:
						// spider click & stomp
						if (spider.click()) {
							spider_click_count++;
							if (spider_click_count > SPIDER_CLICK_LIMIT) {
								spider.shake(1001);
							}
						}
						break;
					}
				} else if (guard.isVisible()) {
					switch(event.type) {
					case Input.TouchEvent.TOUCH_UP:
						// guard click
						guard.click();
						break;
					}
				} else {
					switch(event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						// update view point
						view_x = event.x;
						// Tests the touch against each fly's enlarged bounds; the break after the
						// first successful click means one touch squashes at most one fly, while
						// an already-exploding fly returns false and lets the search continue.
						for (int j=0; j<num_fly; j++) {
							fly = flies.get(j);
							if (OverlapTester.pointInRectangle(fly.bounds, touchPoint)) {
								if (fly.click()) {
									alive_fly--;
									if (alive_fly==0) {
										assets.stopMusic();
										playMusic();
									}
									assets.playSound(assets.squashSound, 0.5f);
									break;
								}
							}
						}
						break;
					// One release may trigger several targets: the portrait click until the shadow
					// has appeared, the film when neither film nor guard is showing, and the guard
					// when the shadow is tapped with exactly three flies left.
					case Input.TouchEvent.TOUCH_UP:
						// view select
						if (OverlapTester.pointInRectangle(portraitClick.bounds, touchPoint) 
								&& !shadow.isComplete()) {
							portraitClick.click();
						}
						// open the film
						if (OverlapTester.pointInRectangle(filmClick, touchPoint) 
								&& !film.isVisible() && !guard.isVisible()) {
							assets.playSound(assets.filmClickSound, 0.5f);
							film.show();
						}
						// The shadow hands over to the guard; since Shadow stays complete once
						// shown, it is not shown again.
						if (OverlapTester.pointInRectangle(shadow.bounds, touchPoint) 
								&& alive_fly==3 
								&& shadow.isVisible() && !film.isVisible() && !guard.isVisible()) {
							guard.show();
							shadow.hide();
						}
						break;
					case Input.TouchEvent.TOUCH_DRAGGED:
						// update view point
						viewPoint.update(deltaTime, view_x - event.x);
						view_x = event.x;
						break;
					}
				}
			}
		}
		
		// Shadow.show also marks it complete, so this fires once even after the guard hides it.
		if (portrait.isComplete() && !shadow.isComplete())
			shadow.show();
		
		if (portrait.isComplete() && film.isComplete()  
				&& (alive_fly<=0)
				&& !spider.isVisible() && !spider.isComplete()
				)
			spider.show();
	}
	
	@Override
	public void updateLevelEnd(float deltaTime) {
		super.updateLevelEnd(deltaTime);
		
		// Each quest index 0 to 4 is set only for a goal actually met; flies (0) and the guard (4)
		// are recorded even though the level-end check tests neither directly.
		if (need_save) {
			if (alive_fly<=0)
				setQuest(0);
			if (film.isComplete())
				setQuest(1);
			if (portrait.isComplete())
				setQuest(2);
			if (spider.isComplete())
				setQuest(3);
			if (guard.isComplete())
				setQuest(4);
			
			saveStage(2);
		}
	}
	
	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		
		GL10 gl = glGraphics.getGL();

		// The camera follows the view point, so anything drawn at viewPoint.position stays fixed
		// on screen.
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.setViewportAndMatrices();

		// Draw Background
		gl.glEnable(GL10.GL_TEXTURE_2D);
		int background_index = background.getIndex(); 
		batcher.beginBatch(assets.background[background_index]);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, 
				Background.WIDTH, Background.HEIGHT, 
				assets.backgroundRegion[background_index]);
		batcher.endBatch();
		
		// Draw Items
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(assets.items1);
		
		int portrait_index = portrait.getIndex();
		if (portrait_index<assets.portraitRegion.length)
			batcher.drawSprite(portrait.position.x, portrait.position.y, 
					Portrait.WIDTH, Portrait.HEIGHT, 
					assets.portraitRegion[portrait_index]);
				
		if (portraitClick.isVisible())
			batcher.drawSprite(portraitClick.position.x, portraitClick.position.y, 
					PortraitClick.WIDTH, PortraitClick.HEIGHT, 
					assets.portraitClickRegion);
				
		if (shadow.isVisible())
			batcher.drawSprite(shadow.position.x, shadow.position.y, 
					Shadow.WIDTH, Shadow.HEIGHT, 
					assets.shadowRegion);

		// Draw Flies
		for (int i=0; i<num_fly; i++) {
			Fly fly = flies.get(i);
			// flyRegion is indexed by state, 0 alive or 1 exploding, and an exploding fly is drawn
			// at 50 by 35 instead of 10 by 7.
			if (fly.isVisible()) {
				batcher.drawSprite(fly.position.x, fly.position.y, 
						fly.getWidth(), fly.getHeight(), 
						assets.flyRegion[fly.getIndex()]);
			}
		}
		
		// Draw Spider
		if (spider.isVisible()) {
			TextureRegion spiderRegion = null;
			// States 0 and 2 draw view-sized animation frames at the view's x, state 0 sitting 374
			// below the spider's y and state 2 at the view centre; other states draw the still
			// region.
			switch (spider.state) {
			case 0:
				spiderRegion = assets.spiderAnimation.getKeyFrame(spider.stateTime, 0);
				if (spiderRegion!=null) {
					batcher.drawSprite(viewPoint.position.x, spider.position.y-374, 
							ViewPoint1.WIDTH, ViewPoint1.HEIGHT, 
							spiderRegion);
				}
				break;
			case 2:
				spiderRegion = assets.spiderAnimation.getKeyFrame(spider.stateTime, 1);
				if (spiderRegion!=null) {
					batcher.drawSprite(viewPoint.position.x, viewPoint.position.y, 
							ViewPoint1.WIDTH, ViewPoint1.HEIGHT, 
							spiderRegion);
				}
				break;
			default:
				batcher.drawSprite(viewPoint.position.x, spider.position.y, 
						Spider.WIDTH, Spider.HEIGHT, 
						assets.spiderRegion);
				break;
			}
		}
		
		batcher.endBatch();
		
		// Film and guard get their own alpha batches after the main one and are not drawn while
		// the spider shows.
		if (!spider.isVisible()) {
			// Draw Film
			if (film.isVisible()) {
				alphaBatcher.beginBatch(assets.items2);
				// 492 by 432 is twice Film's 246 by 216.
				alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x, viewPoint.position.y, 
						492, 432, 
						film.getAlpha(),
						assets.filmRegion[film.getIndex()]);
				alphaBatcher.endBatch();
			}
			
			// Draw Guard
			if (guard.isVisible()) {
				alphaBatcher.beginBatch(assets.items2);
				// Guard x is an offset from the view centre, so its stopped x of 0 centres it on
				// the view.
				alphaBatcher.drawSpriteWithAlpha(guard.position.x + viewPoint.position.x, viewPoint.position.y, 
						Guard.WIDTH, Guard.HEIGHT, 
						guard.getAlpha(),
						assets.guardRegion);
				alphaBatcher.endBatch();
			}
		}
		
		// Score
		if (againButton.isVisible() || nextButton.isVisible()) {
			drawCompleted(assets, viewPoint.position.x, score);
		}

		gl.glDisable(GL10.GL_BLEND);
		
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		assets.dispose();
	}
	
	@Override
	public void againStage() {
		// Retrying builds a fresh stage 1 screen, so every item and counter starts over.
		super.againStage();
		Assets.stopMusic();
		game.setScreen(new GameStage1Screen(game));
	}
	
	@Override
	public void nextStage() {
		super.nextStage();
		Assets.stopMusic();
		game.setScreen(new GameStage2Screen(game));
	}

}

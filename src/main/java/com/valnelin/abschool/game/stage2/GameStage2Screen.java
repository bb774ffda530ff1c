/*
 * Runs the second stage of the game: it builds the stage's assets and item objects, then each
 * frame advances the items, turns touch input into view panning and item clicks, and draws the
 * scene through a camera that follows viewPoint. During running play the player clicks the
 * fireplug, broken window, ceiling light and basketball. Once the fireplug, window smoke, ceiling
 * light drop and basketball all report complete, control moves to the level-end path. That path
 * plays the bat flight, then shows the scratch and bat attack. When viewPoint reaches state 4, it
 * shows the again/next buttons and saves the completed quests. viewPoint's position is the shared
 * anchor for the camera, the bat flight, the scratch and the bat attack.
 */
package com.valnelin.abschool.game.stage2;

import android.content.Context;
import android.os.Vibrator;

import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage2.item.Basketball;
import com.valnelin.abschool.game.stage2.item.BatAttack;
import com.valnelin.abschool.game.stage2.item.BatFly;
import com.valnelin.abschool.game.stage2.item.BatHang;
import com.valnelin.abschool.game.stage2.item.CeilingLightDrop;
import com.valnelin.abschool.game.stage2.item.CeilingLightOn;
import com.valnelin.abschool.game.stage2.item.CeilingLightShade;
import com.valnelin.abschool.game.stage2.item.Fireplug;
import com.valnelin.abschool.game.stage2.item.Scrach;
import com.valnelin.abschool.game.stage2.item.Skull;
import com.valnelin.abschool.game.stage2.item.ViewPoint2;
import com.valnelin.abschool.game.stage2.item.WindowBroken;
import com.valnelin.abschool.game.stage2.item.WindowSmoke;
import com.valnelin.abschool.game.stage3.GameStage3Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.math.OverlapTester;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage2Screen extends BaseGameScreen {	
		
	/**
	 * Holds the last touch x in raw screen coordinates (event.x, not the world-converted
	 * touchPoint), so drag deltas passed to viewPoint are in screen units.
	 */
	float view_x;
	
	/**
	 * Reloaded and its music restarted in resume, released in dispose.
	 */
	Assets2 assets;
	
	/**
	 * Supplies camera position and zoom to present; its state gates panning (1) and the
	 * end-of-level buttons (4).
	 */
	ViewPoint2 viewPoint;
	
	Background background;
	
	Fireplug fireplug;
	Basketball basketball;
	WindowBroken windowBroken;
	WindowSmoke windowSmoke;
	CeilingLightOn ceilingLightOn;
	CeilingLightDrop ceilingLightDrop;
	CeilingLightShade ceilingLightShade;
	BatHang batHang;
	BatFly batFly;
	BatAttack batAttack;
	Scrach scrach;
	Skull skull;

	/**
	 * Separate batcher built with the extra true flag and a 100-sprite capacity; used only for the
	 * skull close-up drawn with alpha.
	 */
	SpriteBatcher alphaBatcher;
	
    /**
     * Obtained from the system service and used once, when the bat attack appears.
     */
    Vibrator vibrator;

	
	public GameStage2Screen(Game game) {
		super(game);			
		setStageQuest(2);									
		
		assets = new Assets2(glGame);		
		
		viewPoint = new ViewPoint2();
		
		background = new Background();		
		
		fireplug = new Fireplug();
		basketball = new Basketball();
		windowBroken = new WindowBroken();		
		// These items take their animation's running time from assets, so assets must be created
		// before them.
		windowSmoke = new WindowSmoke(assets.windowSmokeAnimation.getRunningTime());		
		ceilingLightOn = new CeilingLightOn();			
		ceilingLightDrop = new CeilingLightDrop(assets.ceilingLightDropAnimation.getRunningTime());
		ceilingLightShade = new CeilingLightShade();
		
		batHang = new BatHang();
		batFly = new BatFly(assets.batFlyAnimation.getRunningTime());
		batAttack = new BatAttack();
		scrach = new Scrach();
		skull = new Skull();
		// Main batcher with room for 1000 sprites, reused for every opaque and blended batch in
		// present.
		batcher = new SpriteBatcher(glGraphics, 1000);	
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);
		
		vibrator = (Vibrator) glGame.getSystemService(Context.VIBRATOR_SERVICE);

		// The screen starts directly in the running state with playTime reset, so updateReady's
		// reset path is not the entry point.
		state = GAME_RUNNING;	
     	playTime = 0;
	}

	@Override
	public void resume() {
		super.resume();
		// If assets has not been assigned yet, reload and music are skipped rather than
		// dereferencing null.
		if(assets != null){
			assets.reload();
			assets.playMusic(assets.backgroundMusic);
		}
	}

	/**
	 * Nothing is stopped or released on pause.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void dispose() {
		assets.dispose();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		background.update(deltaTime);
		background.isEffect();
		
		ceilingLightOn.update(deltaTime);
		basketball.update(deltaTime);				
		
		// A positive volume from the ball plays the bounce sound at that volume; zero or below
		// plays nothing this frame.
		float bound_vol = basketball.getBoundVol();
		if(bound_vol>0)
		{
			assets.playSound(assets.basketballBoundSound, bound_vol);
		}
		
		windowBroken.update(deltaTime);
        fireplug.update(deltaTime);
        
        batAttack.update(deltaTime);
        batHang.update(deltaTime);
        
        skull.update(deltaTime);      
	}
	
	/**
	 * On any touch-up, switches to running and re-inits the puzzle items and view; batHang,
	 * batFly, batAttack and skull are not re-inited here, and several touch-ups in one frame
	 * repeat the inits.
	 */
	public void updateReady(float deltaTime) {
		super.updateReady(deltaTime);
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched and discarded so the queue does not build up.
		game.getInput().getKeyEvents();		
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
			switch (event.type) {
			
			case Input.TouchEvent.TOUCH_UP:
				state = GAME_RUNNING;						
				fireplug.init();
				basketball.init();
				windowBroken.init();
				windowSmoke.init();
				ceilingLightOn.init();
				ceilingLightDrop.init();
				scrach.init();
				viewPoint.init();
				break;
			}
		}
	}
	
	public void updateRunning(float deltaTime) {
		super.updateRunning(deltaTime);		
		playTime+=deltaTime;
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();				
		int len = touchEvents.size();
        // Once all four puzzles are done, the stage switches straight to state 3 and no touch
        // events are handled this frame; the view is moved to CENTER_X and the bat flight starts
        // from that point.
        if (fireplug.isComplete() && windowSmoke.isComplete() && ceilingLightDrop.isComplete() && basketball.isComplete()) {
			state = GAME_LEVEL_END;
			viewPoint.position.x = ViewPoint2.CENTER_X;
			batHang.hide();
			batFly.start();	
            batFly.position.set(viewPoint.position);
			assets.playSound(assets.batFlySound);
		}else{
		    // While the ball is still unsolved, the hanging bat is shown every frame once the
		    // other three puzzles are complete; that same three-way condition is passed to
		    // basketball.click below.
		    if (fireplug.isComplete() && windowSmoke.isComplete() && ceilingLightDrop.isComplete()) {
	            batHang.show();
	        }
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);			
	            guiCam.touchToWorld(touchPoint);
				switch (event.type) {				
				case Input.TouchEvent.TOUCH_DOWN:
					// Records the drag origin for the next TOUCH_DRAGGED delta.
					view_x = event.x;
				
				    break;
				case Input.TouchEvent.TOUCH_UP:
					// Each item's bounds are tested on its own, so one touch-up can click several
					// overlapping items; a sound plays only when click returns true.
					if (OverlapTester.pointInRectangle(fireplug.bounds, touchPoint)) {
						if (fireplug.click()) {
							assets.playSound(assets.fireplugAlertSound);
						}
					}
					if (OverlapTester.pointInRectangle(windowBroken.bounds, touchPoint)) {
						if (windowBroken.click()) {
							assets.playSound(assets.brokenWindowSound);
							// Completion is tracked on the smoke and drop animations started here,
							// not on the clicked window or light, and those are what the finish
							// check reads.
							windowSmoke.start();
						}
					}	
					
					if (OverlapTester.pointInRectangle(ceilingLightOn.bounds, touchPoint)) {
						if (ceilingLightOn.click()) {
							assets.playSound(assets.ceilingLightSound);
							ceilingLightDrop.start();
						}
					}	
					
					if (OverlapTester.pointInRectangle(basketball.bounds, touchPoint)) {
						if (basketball.click(fireplug.isComplete() && windowSmoke.isComplete() && ceilingLightDrop.isComplete())) {
							assets.playSound(assets.basketballBoundSound);
							
							// The skull appears only on the ball's first accepted click, when each
							// of the other three items has been clicked but none of their results
							// is complete; e.g. fireplug clicked once and incomplete, window
							// clicked with smoke unfinished, light clicked with drop unfinished,
							// then first ball tap shows the skull.
							if(basketball.getClick_count()==1 && 
									fireplug.getClick_count()>0 && !fireplug.isComplete() &&
									windowBroken.getClick_count()>0 && !windowSmoke.isComplete() &&
									ceilingLightOn.getClick_count()>0 && !ceilingLightDrop.isComplete())
							{
								skull.show();
							}		
							
						}
					}
						
					if (OverlapTester.pointInRectangle(skull.bounds, touchPoint)) {
						// skull.click is reached only while the ball is centered, because &&
						// short-circuits; the sound then follows the skull's state after the
						// click.
						if((basketball.isCenter() && skull.click(viewPoint.position)))
						{
							switch (skull.state) {
	                        case 2: // dragged
	                        	assets.playSound(assets.dragSkullSound, 0.25f);
	                            break;
	                        case 3: // close-up
	                        	assets.playSound(assets.closeupSkullSound);
	                            break;                        
	                        }
						}
					}
						
					break;
				case Input.TouchEvent.TOUCH_DRAGGED:
					// Panning happens only in view state 1, but view_x is updated regardless; e.g.
					// view_x 300 and event.x 280 give a delta of 20.
					if(viewPoint.getState()==1)
					{					
						viewPoint.update(deltaTime, view_x-event.x);
					}					
					view_x = event.x;					
					break;					
				}
			}
		}	
		// Both animations advance after input on every running frame, including the frame that
		// ends the level.
		windowSmoke.update(deltaTime);	
		ceilingLightDrop.update(deltaTime);
	}
	
	public void updateLevelEnd(float deltaTime) {		
		
		viewPoint.update(deltaTime);
		batFly.update(deltaTime);
		scrach.update(deltaTime);		
		// The !scrach.isVisible() guard limits this block to one run: once the bat flight
		// completes, the scratch is shown and the condition fails afterwards.
		if (batFly.isComplete() && !scrach.isVisible()) {
			scrach.show();
			scrach.position.set(viewPoint.position);
			batAttack.show();
			batAttack.position.x = viewPoint.position.x;
	        viewPoint.completeMission();
	        assets.vibration(vibrator, new long[] { 0, 250, 500, 250 });
		}
		
        if (viewPoint.getState() == 4) {
            super.updateLevelEnd(deltaTime);
            // Checking againButton's visibility shows both buttons only on the first frame of
            // state 4.
            if (!againButton.isVisible()) {
	        	againButton.show();
	            nextButton.show();
	        }
	        // Each completed puzzle is recorded under its own quest index (fireplug 0, ceiling
	        // light drop 1, window smoke 2, basketball 3, skull 4) before stage 3 is saved.
	        if (need_save) { 
	        	if(fireplug.isComplete()){ setQuest(0); };
	        	if(ceilingLightDrop.isComplete()){ setQuest(1); };
	        	if(windowSmoke.isComplete()){ setQuest(2); };
	        	if(basketball.isComplete()){ setQuest(3); };
	        	if(skull.isComplete()){ setQuest(4); };
	            saveStage(3);
	        }
        }
			
	}
	
	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		
		GL10 gl = glGraphics.getGL();
		// The camera follows viewPoint's position and zoom before anything is drawn, so every
		// sprite below is in world coordinates.
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.zoom = viewPoint.getZoom();
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		int background_index = background.getIndex();
		batcher.beginBatch(assets.background[background_index]);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT, assets.backgroundRegion[background_index]);//background
		batcher.endBatch();
		
		// Blending is enabled only after the background batch, so the background is drawn without
		// alpha blending.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// All item sprites share the items texture in one batch; later draws land on top of
		// earlier ones.
		batcher.beginBatch(assets.items);
		batcher.drawSprite(ceilingLightShade.position.x, ceilingLightShade.position.y, CeilingLightShade.WIDTH, CeilingLightShade.HEIGHT, assets.ceilingLightShadeRegion);//shadeing
		
	    // State 3 is excluded here because the close-up is drawn later through alphaBatcher with
	    // its own alpha.
	    if (skull.isVisible() && skull.state != 3) {			
			batcher.drawSprite(skull.position.x, skull.position.y, Skull.WIDTH*skull.getScale(), Skull.HEIGHT*skull.getScale(), assets.skullRegion[0]);//skull
		}
	    
	    //basketball
		batcher.drawSprite(basketball.position.x, basketball.position.y, Basketball.WIDTH*basketball.getScale(), Basketball.HEIGHT*basketball.getScale(), assets.basketballRegion);
		if (fireplug.isVisible()) {								
			batcher.drawSprite(fireplug.position.x, fireplug.position.y, Fireplug.WIDTH, Fireplug.HEIGHT, assets.fireplugRegion);//fireplug
		}
        
		if (windowBroken.isVisible()) {								
			batcher.drawSprite(windowBroken.position.x, windowBroken.position.y, WindowBroken.WIDTH, WindowBroken.HEIGHT, assets.brokenWindowRegion[windowBroken.getIndex()]);//broken window
		}
		
		if (ceilingLightOn.isVisible()) {								
			batcher.drawSprite(ceilingLightOn.position.x, ceilingLightOn.position.y, CeilingLightOn.WIDTH, CeilingLightOn.HEIGHT, assets.ceilingLightOnRegion);//light is on
		}		
		
		if (batHang.isVisible()) {
        	TextureRegion keyFrame = assets.batHangAnimation.getKeyFrame(batHang.stateTime, 0);
        	if (keyFrame != null) {
        		batcher.drawSprite(batHang.position.x, batHang.position.y, BatHang.WIDTH, BatHang.HEIGHT, keyFrame);
        	}
        }
		
		if (batAttack.isVisible()) {								
			batcher.drawSprite(batAttack.position.x, batAttack.position.y, BatAttack.WIDTH, BatAttack.HEIGHT, assets.batAttackRegion);
		}
		
		if (scrach.isVisible()) {			
			TextureRegion keyFrame = assets.scrachAnimation.getKeyFrame(scrach.stateTime, 1);	
			
			float y = scrach.position.y + (604 - keyFrame.height) / 2; // 여기서 y의 위치 정보는 scrach의 위치 정보에 스크래치 애니메이션의 height조정 정보를 추가한다.
			
			// Unlike the other items, the scratch is scaled by the view zoom in both dimensions.
			batcher.drawSprite(scrach.position.x, y, Scrach.WIDTH*viewPoint.getZoom(), keyFrame.height*viewPoint.getZoom(), keyFrame);
		}
		
		batcher.endBatch();
		
		// Drawn after the main batch ends, so the close-up sits above every item sprite.
		if (skull.isVisible() && skull.state == 3) {
			alphaBatcher.beginBatch(assets.items);
			alphaBatcher.drawSpriteWithAlpha(skull.position.x, skull.position.y, Skull.WIDTH*skull.getScale(), Skull.HEIGHT*skull.getScale(), skull.getAlpha(), assets.skullRegion[1]); //skull close up
			alphaBatcher.endBatch();
		}
		
		// Smoke, light drop and bat flight each use their own texture, so each needs its own
		// begin/end batch.
		if (windowSmoke.isStarted()) {
			TextureRegion windowSmokeFrame = assets.windowSmokeAnimation.getKeyFrame(windowSmoke.stateTime, 1);
        	if (windowSmokeFrame != null) {
        		batcher.beginBatch(assets.windowSmokeTexture);
				batcher.drawSprite(windowSmoke.position.x, windowSmoke.position.y, WindowSmoke.WIDTH, WindowSmoke.HEIGHT, windowSmokeFrame);
        		batcher.endBatch();
        	}			
		}
		
		// Ceiling Light Drop Animation
		if (ceilingLightDrop.isStarted()) {
			TextureRegion ceilingLightDropFrame = assets.ceilingLightDropAnimation.getKeyFrame(ceilingLightDrop.stateTime, 1);
        	if (ceilingLightDropFrame != null) {
        		batcher.beginBatch(assets.ceilingLightDropTexture);
				batcher.drawSprite(ceilingLightDrop.position.x, ceilingLightDrop.position.y, CeilingLightDrop.WIDTH, CeilingLightDrop.HEIGHT, ceilingLightDropFrame);
        		batcher.endBatch();
        	}	
		}
		
		if (batFly.isStarted()) {
        	TextureRegion keyFrame = assets.batFlyAnimation.getKeyFrame(batFly.stateTime, 1);
        	if (keyFrame != null) {
        		batcher.beginBatch(assets.batFlyTexture);
        		batcher.drawSprite(batFly.position.x, batFly.position.y, BatFly.WIDTH, BatFly.HEIGHT, keyFrame);
        		batcher.endBatch();
        	}
        }		
		
		// The completion overlay appears whenever either end button is visible, centered on the
		// view's x.
		if(againButton.isVisible() || nextButton.isVisible())
		{
			drawCompleted(assets,viewPoint.position.x,score);
		}
		
		gl.glDisable(GL10.GL_BLEND);		
    }
	
	@Override
	public void againStage() {
		super.againStage();
		Assets.stopMusic();
		game.setScreen(new GameStage2Screen(game));
	}		
	
	@Override
	public void nextStage() {
		super.nextStage();
		Assets.stopMusic();
		game.setScreen(new GameStage3Screen(game));
	}

}

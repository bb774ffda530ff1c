/*
 * Runs stage 7: a room the player scrolls sideways, with a body, desk lamp, microscope, four
 * specimen jars, a voicemail bar and a chair. In updateRunning, each touch goes to whichever zoom
 * or popup is open first, and otherwise to scrolling and the room items. When the body hand, lamp,
 * cell animation, parasite animation and voicemail button all report complete, the state becomes
 * GAME_LEVEL_END. updateLevelEnd then records quests, saves, and picks the perfect or short ending
 * by score. present draws the room, then the overlays and the ending in separate batches.
 */
package com.valnelin.abschool.game.stage7;

import android.content.Context;
import android.os.Vibrator;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage0.GameStage0Screen;
import com.valnelin.abschool.game.stage7.item.Body;
import com.valnelin.abschool.game.stage7.item.BodyHand;
import com.valnelin.abschool.game.stage7.item.BodyZoom;
import com.valnelin.abschool.game.stage7.item.BrokenGlass;
import com.valnelin.abschool.game.stage7.item.CellassociationAnimation;
import com.valnelin.abschool.game.stage7.item.Chair;
import com.valnelin.abschool.game.stage7.item.DeskLamp;
import com.valnelin.abschool.game.stage7.item.DeskLampLight;
import com.valnelin.abschool.game.stage7.item.EndingAnimation;
import com.valnelin.abschool.game.stage7.item.EndingBack;
import com.valnelin.abschool.game.stage7.item.Microscope;
import com.valnelin.abschool.game.stage7.item.ParasiteAnimation;
import com.valnelin.abschool.game.stage7.item.ParasitesAnimation;
import com.valnelin.abschool.game.stage7.item.SpecimenCarp;
import com.valnelin.abschool.game.stage7.item.SpecimenCarpZoom;
import com.valnelin.abschool.game.stage7.item.SpecimenChicken;
import com.valnelin.abschool.game.stage7.item.SpecimenChickenZoom;
import com.valnelin.abschool.game.stage7.item.SpecimenFrog;
import com.valnelin.abschool.game.stage7.item.SpecimenFrogZoom;
import com.valnelin.abschool.game.stage7.item.SpecimenParasite;
import com.valnelin.abschool.game.stage7.item.SpecimenParasiteExplodingAnimation;
import com.valnelin.abschool.game.stage7.item.SpecimenParasiteZoom;
import com.valnelin.abschool.game.stage7.item.ViewPoint7;
import com.valnelin.abschool.game.stage7.item.VoicemailBar;
import com.valnelin.abschool.game.stage7.item.VoicemailButton;
import com.valnelin.abschool.game.stage7.item.VoicemailPopup;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input.KeyEvent;
import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen for stage 7. update advances timers each frame, the base class routes to updateReady,
 * updateRunning or updateLevelEnd by state, and present draws the scene.
 */
public class GameStage7Screen extends BaseGameScreen {
	
	//объекты игровой сцены
	Assets7 assets;
	ViewPoint7 viewPoint;
	Background background;
	Body body;
	BodyZoom bodyZoom;
	BodyHand bodyHand;
	BrokenGlass brokenGlass;
	Vibrator vibrator;
	DeskLamp deskLamp;
	DeskLampLight deskLampLight;
	Microscope microscope;
	CellassociationAnimation cellassociationAnimation;
	SpecimenParasite specimenParasite;
	SpecimenParasiteZoom specimenParasiteZoom;
	ParasitesAnimation parasitesAnimation;
	SpecimenParasiteExplodingAnimation specimenParasiteExplodingAnimation;
	SpecimenCarp specimenCarp;
	SpecimenCarpZoom specimenCarpZoom;
	SpecimenFrog specimenFrog;
	SpecimenFrogZoom specimenFrogZoom;
	SpecimenChicken specimenChicken;
	SpecimenChickenZoom specimenChickenZoom;
	VoicemailBar voicemailBar;
	VoicemailButton voicemailButton;
	VoicemailPopup voicemailPopup;
	/**
	 * Makes the voicemail vibration fire once, on the first frame the bar is visible.
	 */
	boolean voicemailVibrated;
	Chair chair;
	EndingBack endingBack;
	EndingAnimation endingAnimation;
	
	/**
	 * Separate batcher used only for sprites drawn with their own alpha value (cell overlay and
	 * fading ending frames).
	 */
	SpriteBatcher alphaBatcher;
	
	/**
	 * Screen x of the previous touch, in raw event coordinates, used to turn drags into scroll
	 * deltas.
	 */
	float view_x;
	/**
	 * Codes of the last four specimen jars tapped, oldest first: 1 chicken, 2 frog, 3 carp, 4
	 * parasite; 0 means no tap yet.
	 */
	int[] clickSpecimen = new int[4];
	
	/**
	 * Set in updateLevelEnd; present uses it to choose between the perfect and the short ending
	 * animation.
	 */
	boolean perfect = false;

	public GameStage7Screen(Game game) {
		super(game);
		
		setStageQuest(7);
		
		assets = new Assets7(glGame);
		viewPoint = new ViewPoint7();
		background = new Background(0.2f);
		body = new Body();
		bodyZoom = new BodyZoom();
		bodyHand = new BodyHand();
		brokenGlass = new BrokenGlass();
		vibrator = (Vibrator)glGame.getSystemService(Context.VIBRATOR_SERVICE);
		deskLamp = new DeskLamp();
		deskLampLight = new DeskLampLight();
		microscope = new Microscope();
		// Animated items get the running time of their asset animation so they can report
		// completion when the frames have played out.
		cellassociationAnimation = new CellassociationAnimation(assets.cellassociationAnimation.getRunningTime());
		specimenParasite = new SpecimenParasite();
		specimenParasiteZoom = new SpecimenParasiteZoom();
		parasitesAnimation = new ParasitesAnimation(assets.parasiteAnimation.getRunningTime());
		specimenParasiteExplodingAnimation = new SpecimenParasiteExplodingAnimation(assets.explodingAnimation.getRunningTime());
		specimenCarp = new SpecimenCarp();
		specimenCarpZoom = new SpecimenCarpZoom();
		specimenFrog = new SpecimenFrog();
		specimenFrogZoom = new SpecimenFrogZoom();
		specimenChicken = new SpecimenChicken();
		specimenChickenZoom = new SpecimenChickenZoom();		
		clickSpecimen[0] = 0;
		clickSpecimen[1] = 0;
		clickSpecimen[2] = 0;
		clickSpecimen[3] = 0;
		voicemailBar = new VoicemailBar();
		voicemailButton = new VoicemailButton();
		voicemailPopup = new VoicemailPopup();
		voicemailVibrated = false;
		chair = new Chair();
		endingBack = new EndingBack();
		// Starts with the perfect ending's length; updateLevelEnd replaces it with the length of
		// the ending actually chosen before starting it.
		endingAnimation = new EndingAnimation(assets.perfectEndingAnimation.getRunningTime());
		
		batcher = new SpriteBatcher(glGraphics, 1000);
		// Smaller capacity than the main batcher, since it only ever draws one sprite per batch.
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);
		
		// Starts directly in the running state, so updateReady is only reached if the base class
		// switches to the ready state.
		state = GAME_RUNNING;
		playTime = 0.0f;
		
	}
	
	/**
	 * Shifts the window left and appends the new code, dropping the oldest. Tapping chicken, frog,
	 * carp, parasite gives [1,2,3,4].
	 */
	private void setSpecimenClicksOrder(int index){
		clickSpecimen[0] = clickSpecimen[1];
		clickSpecimen[1] = clickSpecimen[2];
		clickSpecimen[2] = clickSpecimen[3];
		clickSpecimen[3] = index;
	}
	
	/**
	 * True only when the last four taps were chicken, frog, carp, parasite in that order; earlier
	 * taps do not matter, so chicken, chicken, frog, carp, parasite also matches.
	 */
	private boolean isSpecimenClicksOrder(){
		if(clickSpecimen[0] == 1 && clickSpecimen[1] == 2 && clickSpecimen[2] == 3 && clickSpecimen[3] == 4) return true;
		else return false;
	}
	
	/**
	 * The four puzzles other than the body hand. Both the body zoom click and the glass-breaking
	 * step require them, so the body is the last puzzle.
	 */
	private boolean isBodyZoomCondition(){
		if(deskLamp.isComplete() && cellassociationAnimation.isComplete()
				&& parasitesAnimation.isComplete() && voicemailButton.isComplete()) return true;
		else return false;
	}
	
	private void playMusic() {
		assets.playMusic(assets.backgroundMusic);
	}
	
	/**
	 * Reloads the stage assets and restarts the background music; the null check covers a resume
	 * before the constructor has created the assets.
	 */
	@Override
	public void resume() {
		super.resume();
		if(assets != null){
			assets.reload();
			playMusic();
		}
	}

	/**
	 * Left empty, so this screen stops nothing itself when paused.
	 */
	@Override
	public void pause() {}
	
	/**
	 * Items that follow the view get guiCam.position.x. The camera is moved to the view point only
	 * in present, so these updates use the previous frame's camera x.
	 */
	public void update(float deltaTime){
		super.update(deltaTime);
		viewPoint.update(deltaTime);
		background.update(deltaTime);
		bodyZoom.update(deltaTime, guiCam.position.x);
		bodyHand.update(deltaTime, guiCam.position.x);
		cellassociationAnimation.update(deltaTime, guiCam.position.x);		
		specimenParasiteZoom.update(deltaTime, guiCam.position.x);
		parasitesAnimation.update(deltaTime, guiCam.position.x);
		specimenParasiteExplodingAnimation.update(deltaTime, guiCam.position.x);
		specimenCarpZoom.update(deltaTime, guiCam.position.x);
		specimenFrogZoom.update(deltaTime, guiCam.position.x);
		specimenChickenZoom.update(deltaTime, guiCam.position.x);
		voicemailBar.update(deltaTime, guiCam.position.x);
		// The voicemail button also gets the assets, unlike the other items.
		voicemailButton.update(deltaTime, guiCam.position.x, assets);
		voicemailPopup.update(guiCam.position.x);
		chair.update(deltaTime);
		endingAnimation.update(deltaTime);
	}
	
	/**
	 * Any finger lift switches to the running state; the other event types are ignored.
	 */
	public void updateReady(float deltaTime) {
        super.updateReady(deltaTime);
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
	        touchPoint.set(event.x, event.y);
	        guiCam.touchToWorld(touchPoint);
            switch (event.type) {
                case TouchEvent.TOUCH_UP:
                	state = GAME_RUNNING;
                break;
            }
        }
    }

	/**
	 * Advances playTime and handles touches. Once the five completion checks pass, the state
	 * becomes level end and the touches from that frame are not handled.
	 */
	public void updateRunning(float deltaTime) {
		super.updateRunning(deltaTime);
        playTime += deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();       
        
        int len = touchEvents.size();
        
        if (bodyHand.isComplete() && deskLamp.isComplete() && cellassociationAnimation.isComplete()
    			&& parasitesAnimation.isComplete() && voicemailButton.isComplete()) state = GAME_LEVEL_END;
        else {
        	for (int i = 0; i < len; i++) {
        		TouchEvent event = touchEvents.get(i);
		        touchPoint.set(event.x, event.y);
		        guiCam.touchToWorld(touchPoint);
		        
		        // An open body zoom takes each touch. Its click only succeeds when the other four
		        // puzzles are done, and success closes it.
		        if(bodyZoom.isVisible()){
		        	if(bodyZoom.click(event.type, touchPoint, isBodyZoomCondition())){
		        		bodyZoom.hide();
		        	}
		        } else {		        
		        // While the cell animation runs, every non-body-zoom tap is ignored; the animation
		        // clears its started flag once it completes.
		        if(!cellassociationAnimation.isStarted()) {        	
		        // Open overlays are checked in a fixed order: parasite zoom, carp, frog, chicken,
		        // then voicemail button. Only the first visible one gets the touch, and the room
		        // below gets nothing.
		        if(specimenParasiteZoom.isVisible()){
		        	// The zoom is told whether the jar tap order matched. After a successful click
		        	// it closes if the parasites have already run. Otherwise it starts the
		        	// explosion, and the isStarted guard stops repeat taps from restarting it.
		        	if(specimenParasiteZoom.click(event.type, touchPoint, isSpecimenClicksOrder())){
		        		if(parasitesAnimation.isComplete()){
		        			specimenParasiteZoom.hide();
		        			assets.playSound(assets.glassDingSound);
		        		}else{
		        			if(!parasitesAnimation.isStarted()){
		        				assets.playSound(assets.explodingSound);
		        				parasitesAnimation.start();
		        				specimenParasiteExplodingAnimation.start();
		        			}
		        		}
		        	}
		        	}else{
		        		if(specimenCarpZoom.isVisible()){
		        			if(specimenCarpZoom.click(event.type, touchPoint)){
		        				assets.playSound(assets.glassDingSound);
		        			}
		        		}else{
		        			if(specimenFrogZoom.isVisible()){
		        				if(specimenFrogZoom.click(event.type, touchPoint)){
		        					assets.playSound(assets.glassDingSound);
		        				}
		        			}else{
		        				if(specimenChickenZoom.isVisible()){
		        					if(specimenChickenZoom.click(event.type, touchPoint)){
		        						assets.playSound(assets.glassDingSound);
		        					}
		        				}else{
		        					// Playing the voicemail stops the background music.
		        					if(voicemailButton.isVisible()){
		        						if(voicemailButton.click(event.type, touchPoint)){
		        							Assets.stopMusic();
		        							assets.playSound(assets.voicemailSound);
		        						}
		        					}else{
		        						// Scrolling: TOUCH_DOWN records x and each drag passes the
		        						// difference. A finger moving from x 200 to 170 passes 30
		        						// to the view point.
		        						switch (event.type) {
		        						case TouchEvent.TOUCH_DOWN:
		        							view_x = event.x;
		                    			break;
			                    		case TouchEvent.TOUCH_DRAGGED:
			                    			viewPoint.update(deltaTime, view_x - event.x);
			                    			view_x = event.x;
		                    			break;
		        						}
		        						// The body opens its zoom only until the hand puzzle is
		        						// complete.
		        						if(body.click(event.type, touchPoint) && !bodyHand.isComplete()) {
		        							bodyZoom.show();
		        						}
		        						if(deskLamp.click(event.type, touchPoint))
		        							assets.playSound(assets.lampSwitchSound);
		        						// The microscope starts the cell animation only after the
		        						// lamp is complete. From then on, touches outside the body
		        						// zoom are ignored until the animation clears its started
		        						// flag.
		        						if(microscope.click(event.type, touchPoint) && deskLamp.isComplete())
		        							cellassociationAnimation.start();
		        						// These are separate ifs, not else-ifs, so one touch can
		        						// reach several items if their areas overlap. Each jar hit
		        						// records its code, opens its zoom and plays the ding.
		        						if(specimenParasite.click(event.type, touchPoint)) {
		        							setSpecimenClicksOrder(4);
		        							specimenParasiteZoom.show();
		        							assets.playSound(assets.glassDingSound);
		        						}
		        						if(specimenCarp.click(event.type, touchPoint)) {
		        							setSpecimenClicksOrder(3);
		        							specimenCarpZoom.show();
		        							assets.playSound(assets.glassDingSound);
		        						}
		        						if(specimenFrog.click(event.type, touchPoint)) {
		        							setSpecimenClicksOrder(2);
		        							specimenFrogZoom.show();
		        							assets.playSound(assets.glassDingSound);
		        						}
		        						if(specimenChicken.click(event.type, touchPoint)) {
		        							setSpecimenClicksOrder(1);
		        							specimenChickenZoom.show();
		        							assets.playSound(assets.glassDingSound);
		        						}
		        						// Tapping the voicemail bar opens the popup button handled
		        						// above.
		        						if(voicemailBar.click(event.type, touchPoint)) voicemailButton.show();
		        						if(chair.click(event.type, touchPoint)) assets.playSound(assets.dragChairSound);
		        						}
		        					}
		        				} 
		        			}
		        		}
		        	} 
		        }
		        
	        }
        
        }
        // Runs after the touch loop, even in the frame the state changed to level end. When the
        // zoomed body reports its action and the four other puzzles are done, the glass breaks
        // once with sound and a 500 ms vibration, and the hand appears. When the hand completes,
        // the zoom closes.
        if(bodyZoom.isVisible()){
        	if(bodyZoom.isAction() && !bodyHand.isVisible()
        			&& !bodyHand.isComplete() && isBodyZoomCondition()) {
        		assets.playSound(assets.breakGlassSound);
        		assets.vibration(vibrator, 500);
        		bodyHand.show();
        	}
        	if(bodyHand.isComplete()) {
        		bodyZoom.hide();
        	}
        }
        // Vibrates once when the voicemail bar first shows, without waiting for a touch.
        if(voicemailBar.isVisible() && !voicemailVibrated){
        	voicemailVibrated = true;
        	assets.vibration(vibrator, 500);
        }
	}
	
	/**
	 * While need_save is set, each completed puzzle is recorded as a quest (lamp 0, cell 1,
	 * parasites 2, voicemail 3, body hand 4) before the stage is saved.
	 */
	public void updateLevelEnd(float deltaTime){
		super.updateLevelEnd(deltaTime);
		if(need_save){
			if(deskLamp.isComplete()) setQuest(0);
			if(cellassociationAnimation.isComplete()) setQuest(1);
			if(parasitesAnimation.isComplete()) setQuest(2);
			if(voicemailButton.isComplete()) setQuest(3);			
			if(bodyHand.isComplete()) setQuest(4);		
			
			saveStage(7);
			
			// The perfect ending needs both the stored score from Settings and this screen's score
			// to be exactly 100; any other pair, such as 100 and 80, gets the short ending.
			if(Settings.getScore() == 100 && score == 100){
				perfect = true;
				endingAnimation.setRunningTime(assets.perfectEndingAnimation.getRunningTime());
			} else {
				endingAnimation.setRunningTime(assets.notEnoughEndingAnimation.getRunningTime());
			}
			endingAnimation.start();
		}
		// Shows the retry and return buttons once the ending has played; the visibility check
		// keeps show from being called every frame.
		if(endingAnimation.isComplete() && !againButton.isVisible()){
			againButton.show();
			returnButton.show();
		}
	}
	
	/**
	 * Draws in layers. The camera is placed at the view point, the background is drawn without
	 * blending, then blending is enabled for the item texture and the overlays.
	 */
	public void present(float deltaTime) {		
		super.present(deltaTime);
		GL10 gl = glGraphics.getGL();
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		batcher.beginBatch(assets.background);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT, assets.backgroundRegion);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(assets.item1);
		// Items with getIndex() == 1 are drawn; for other index values the item is not drawn.
		if(body.getIndex() == 1) batcher.drawSprite(body.position.x, body.position.y, Body.WIDTH, Body.HEIGHT, assets.bodyRegion);
		if(deskLamp.getIndex() == 1) batcher.drawSprite(deskLamp.position.x, deskLamp.position.y, DeskLamp.WIDTH, DeskLamp.HEIGHT, assets.deskLampRegion);
		if(deskLamp.isLight()) batcher.drawSprite(deskLampLight.position.x, deskLampLight.position.y, DeskLampLight.WIDTH, DeskLampLight.HEIGHT, assets.deskLampLightRegion);
		if(microscope.getIndex() == 1) batcher.drawSprite(microscope.position.x, microscope.position.y, Microscope.WIDTH, Microscope.HEIGHT, assets.microscopeRegion);
		// The parasite jar is always drawn, and its index chooses which region of the array to
		// use.
		batcher.drawSprite(specimenParasite.position.x, specimenParasite.position.y, SpecimenParasite.WIDTH, SpecimenParasite.HEIGHT, assets.specimenParasiteRegion[specimenParasite.getIndex()]);
		if(specimenCarp.getIndex() == 1) batcher.drawSprite(specimenCarp.position.x, specimenCarp.position.y, SpecimenCarp.WIDTH, SpecimenCarp.HEIGHT, assets.specimenCarpRegion);
		if(specimenFrog.getIndex() == 1) batcher.drawSprite(specimenFrog.position.x, specimenFrog.position.y, SpecimenFrog.WIDTH, SpecimenFrog.HEIGHT, assets.specimenFrogRegion);
		if(specimenChicken.getIndex() == 1) batcher.drawSprite(specimenChicken.position.x, specimenChicken.position.y, SpecimenChicken.WIDTH, SpecimenChicken.HEIGHT, assets.specimenChickenRegion);
	    batcher.drawSprite(chair.position.x, chair.position.y, Chair.WIDTH, Chair.HEIGHT, assets.chairRegion);
	    if(bodyZoom.isVisible()){
	    	batcher.drawSprite(bodyZoom.position.x, bodyZoom.position.y, BodyZoom.WIDTH, BodyZoom.HEIGHT, assets.bodyZoomRegion);
	    	if(bodyHand.isVisible()) batcher.drawSprite(bodyHand.position.x, bodyHand.position.y, BodyHand.WIDTH, BodyHand.HEIGHT, assets.bodyHandRegion);
	    }
	    if(cellassociationAnimation.isStarted()){
			// A null key frame is skipped rather than drawn.
			TextureRegion region = assets.cellassociationAnimation.getKeyFrame(cellassociationAnimation.stateTime, 1);
			if(region != null) batcher.drawSprite(cellassociationAnimation.position.x, cellassociationAnimation.position.y, CellassociationAnimation.WIDTH, CellassociationAnimation.HEIGHT, region);			
		}
	    if(specimenParasiteZoom.isVisible()){
	    	// The zoomed parasite jar switches to its second region while exploding.
	    	int index = 0;
	    	if(specimenParasiteZoom.isExploding()) index = 1;
	    	batcher.drawSprite(specimenParasiteZoom.position.x, specimenParasiteZoom.position.y, SpecimenParasiteZoom.WIDTH, SpecimenParasiteZoom.HEIGHT, assets.specimenParasiteZoomRegion[index]);
	    	if(parasitesAnimation.isStarted()){
	    		// Each parasite's x is stored relative to the group's x, so the swarm moves with
	    		// the zoom. Width and angle vary per parasite; height is fixed at 50.
	    		float x = parasitesAnimation.position.x;
	    		int len = parasitesAnimation.parasites.size();
	    		for(int i = 0; i < len; i++){
	    			ParasiteAnimation parasite = parasitesAnimation.parasites.get(i);
	    			if(parasite.isStarted()){
	    				TextureRegion region = assets.parasiteAnimation.getKeyFrame(parasite.stateTime, 0);
	    	    		if(region != null) batcher.drawSprite(parasite.position.x + x, parasite.position.y, parasite.getWidth(), 50.0f, parasite.getAngle(), region);
	    			}
	    		}
	    	}
	    }
        if(specimenCarpZoom.isVisible()) batcher.drawSprite(specimenCarpZoom.position.x, specimenCarpZoom.position.y, SpecimenCarpZoom.WIDTH, SpecimenCarpZoom.HEIGHT, assets.specimenCarpZoomRegion);
        if(specimenFrogZoom.isVisible()) batcher.drawSprite(specimenFrogZoom.position.x, specimenFrogZoom.position.y, SpecimenFrogZoom.WIDTH, SpecimenFrogZoom.HEIGHT, assets.specimenFrogZoomRegion);
        if(specimenChickenZoom.isVisible()) batcher.drawSprite(specimenChickenZoom.position.x, specimenChickenZoom.position.y, SpecimenChickenZoom.WIDTH, SpecimenChickenZoom.HEIGHT, assets.specimenChickenZoomRegion);
	    // The voicemail bar and the later full-screen layers use the view point's x, which keeps
	    // them centred on the screen while it scrolls.
	    if(voicemailBar.isVisible()) batcher.drawSprite(viewPoint.position.x, voicemailBar.position.y, VoicemailBar.WIDTH, VoicemailBar.HEIGHT, assets.voicemailBarRegion);
	    if(voicemailButton.isVisible()){
	    	batcher.drawSprite(voicemailPopup.position.x, voicemailPopup.position.y, VoicemailPopup.WIDTH, VoicemailPopup.HEIGHT, assets.voicemailPopupRegion);
	    	if(voicemailButton.getIndex() == 1) batcher.drawSprite(voicemailButton.position.x, voicemailButton.position.y, VoicemailButton.WIDTH, VoicemailButton.HEIGHT, assets.voicemailButtonRegion);
	    }
	    // This batch must end before another texture is bound; everything above shares the item1
	    // texture.
	    batcher.endBatch();
	    
	    // The explosion uses its own texture, so it gets its own batch on top of the parasite
	    // zoom.
	    if(specimenParasiteZoom.isVisible() && specimenParasiteExplodingAnimation.isStarted()){
			TextureRegion specimenParasiteExplodingAnimationRegion = assets.explodingAnimation.getKeyFrame(specimenParasiteExplodingAnimation.stateTime, 1);
			if(specimenParasiteExplodingAnimationRegion != null){
				batcher.beginBatch(assets.explodingTexture);
				batcher.drawSprite(specimenParasiteExplodingAnimation.position.x, specimenParasiteExplodingAnimation.position.y, SpecimenParasiteExplodingAnimation.WIDTH, SpecimenParasiteExplodingAnimation.HEIGHT, specimenParasiteExplodingAnimationRegion);
			    batcher.endBatch();
			}
		}
        // The cell image fades in or out over the scene through the alpha batcher while its alpha
        // is above zero.
        if(cellassociationAnimation.isStarted() && cellassociationAnimation.getAlpha() > 0.0f){
        	alphaBatcher.beginBatch(assets.item1);
        	alphaBatcher.drawSpriteWithAlpha(cellassociationAnimation.position.x, cellassociationAnimation.position.y, CellassociationAnimation.WIDTH, CellassociationAnimation.HEIGHT, cellassociationAnimation.getAlpha(), assets.cellassociationRegion);
        	alphaBatcher.endBatch();
	    }
        // The broken glass overlay stays after the hand puzzle breaks the glass, and is drawn
        // above the room.
        if(bodyHand.isBroken()){
        	batcher.beginBatch(assets.item2);
        	batcher.drawSprite(viewPoint.position.x, brokenGlass.position.y, BrokenGlass.WIDTH, BrokenGlass.HEIGHT, assets.brokenGlassRegion);
        	batcher.endBatch();
        }
        // The corridor backdrop is drawn first. When the ending frame is partly transparent, the
        // main batch is ended so the corridor lands underneath, then the alpha batcher draws the
        // frame. A fully opaque frame goes into the same batch.
        if(endingAnimation.isStarted()){
        	batcher.beginBatch(assets.itemE);
        	batcher.drawSprite(viewPoint.position.x, endingBack.position.y, EndingBack.WIDTH, EndingBack.HEIGHT, assets.corridorRegion);
        	TextureRegion endingAnimationRegion;
        	if(perfect) endingAnimationRegion = assets.perfectEndingAnimation.getKeyFrame(endingAnimation.stateTime, 1);
        	else endingAnimationRegion = assets.notEnoughEndingAnimation.getKeyFrame(endingAnimation.stateTime, 1);
			if(endingAnimationRegion != null && endingAnimation.getAlpha() > 0.0f){
				if(endingAnimation.getAlpha() < 1.0f){
					batcher.endBatch();
					alphaBatcher.beginBatch(assets.itemE);
					alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x, endingAnimation.position.y, EndingAnimation.WIDTH, EndingAnimation.HEIGHT, endingAnimation.getAlpha(), endingAnimationRegion);
					alphaBatcher.endBatch();
				} else {
					batcher.drawSprite(viewPoint.position.x, endingAnimation.position.y, EndingAnimation.WIDTH, EndingAnimation.HEIGHT, endingAnimationRegion);
					batcher.endBatch();
				}
			} else {
				// Each branch ends the batch opened for the corridor, even when no frame is drawn.
				batcher.endBatch();
			}
		}
        // The completion panel with the score appears only once the end buttons have been shown.
        if(againButton.isVisible() || returnButton.isVisible()) drawCompleted(assets, viewPoint.position.x, score);
		// Blending is turned off so the next frame starts with an opaque background pass.
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * A new screen instance resets every puzzle and the jar tap order for the retry.
	 */
	@Override
	public void againStage(){
		super.againStage();
		Assets.stopMusic();
		game.setScreen(new GameStage7Screen(game));
	}
	
	@Override
	public void nextStage(){
		super.nextStage();
		Assets.stopMusic();
		game.setScreen(new GameStage0Screen(game));
	}

	/**
	 * Releases only this stage's assets.
	 */
	public void dispose() {
		assets.dispose();
	}
}

/*
 * Runs the stage-five room scene, where the player pans a view and solves four puzzles: tilting or
 * tapping a drawing, clicking plaster casts in a set order, paging a sketchbook and scratching a
 * blackboard. When all four are complete the view point starts moving, and a tap on it ends the
 * level with an arm animation. The constructor builds the assets and objects, and update advances
 * every moving object each frame. updateRunning sends each touch to whichever zoom overlay is
 * open, or else to the room items, and updateLevelEnd saves quest flags and shows the buttons.
 * present draws everything in fixed layers, using the camera position taken from the view point.
 */
package com.valnelin.abschool.game.stage5;

import android.content.Context;
import android.os.Vibrator;

import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage5.item.ArmAnimation;
import com.valnelin.abschool.game.stage5.item.Blackboard;
import com.valnelin.abschool.game.stage5.item.Drawing;
import com.valnelin.abschool.game.stage5.item.DrawingZoom;
import com.valnelin.abschool.game.stage5.item.Eye;
import com.valnelin.abschool.game.stage5.item.Plastercast1;
import com.valnelin.abschool.game.stage5.item.Plastercast1Zoom;
import com.valnelin.abschool.game.stage5.item.Plastercast2;
import com.valnelin.abschool.game.stage5.item.Plastercast2Zoom;
import com.valnelin.abschool.game.stage5.item.Plastercast3;
import com.valnelin.abschool.game.stage5.item.Plastercast3Zoom;
import com.valnelin.abschool.game.stage5.item.Plastercasts;
import com.valnelin.abschool.game.stage5.item.Scratching;
import com.valnelin.abschool.game.stage5.item.Sketch;
import com.valnelin.abschool.game.stage5.item.SketchZoom;
import com.valnelin.abschool.game.stage5.item.Sketchbook;
import com.valnelin.abschool.game.stage5.item.SketchbookZoom;
import com.valnelin.abschool.game.stage5.item.ViewPoint5;
import com.valnelin.abschool.game.stage5.item.Wooden;
import com.valnelin.abschool.game.stage6.GameStage6Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage5Screen extends BaseGameScreen {

	/**
	 * Only clicks accepted by drawingZoom while its index is 0 are counted. From the 21st such
	 * click onward, each click also tries a flip as if the pitch were 180 and the roll 0.
	 */
	static final int DRAWINGZOOM_CLICK_LIMIT = 20;

	/**
	 * Last raw screen x of a panning touch, not the world-space touchPoint, so a drag delta is
	 * view_x minus the new x.
	 */
	float view_x;
	/**
	 * Sliding window of the last three plaster casts clicked, holding ids 1 to 3, with 0 meaning
	 * no click yet.
	 */
	int[] clickPlastercast = new int[3];
	/**
	 * Makes the breathe sound play at most once per screen instance.
	 */
	boolean sketch_sound = false;
	/**
	 * Makes the level-end vibration fire at most once.
	 */
	boolean vibrated = false;

	/**
	 * Never reset within this screen instance; only againStage, by building a new screen, starts
	 * it at zero again.
	 */
	int drawingzoom_click_count = 0;

	Assets5 assets;

	// Game objects
	ViewPoint5 viewPoint;
	Background background;

	Drawing drawing;
	DrawingZoom drawingZoom;

	Wooden wooden;
	Plastercasts plastercasts;
	Plastercast1 plastercast1;
	Plastercast2 plastercast2;
	Plastercast3 plastercast3;
	Plastercast1Zoom plastercast1Zoom;
	Plastercast2Zoom plastercast2Zoom;
	Plastercast3Zoom plastercast3Zoom;
	Eye eye;

	Sketch sketch;
	SketchZoom sketchZoom;
	Sketchbook sketchbook;
	SketchbookZoom sketchbookZoom;

	Blackboard blackboard;
	Scratching scratching;

	ArmAnimation armAnimation;
	
	Vibrator vibrator;

	SpriteBatcher alphaBatcher;

	public GameStage5Screen(Game game) {
		super(game);

		setStageQuest(5);

		assets = new Assets5(glGame);
		viewPoint = new ViewPoint5();
		background = new Background(0.2f);

		drawing = new Drawing();
		drawingZoom = new DrawingZoom();
		wooden = new Wooden();
		plastercasts = new Plastercasts();
		plastercast1 = new Plastercast1();
		plastercast2 = new Plastercast2();
		plastercast3 = new Plastercast3();
		plastercast1Zoom = new Plastercast1Zoom();
		plastercast2Zoom = new Plastercast2Zoom();
		plastercast3Zoom = new Plastercast3Zoom();
		eye = new Eye();
		// Zeros cannot match the 1, 2, 3 sequence, so the rotation cannot start before three casts
		// have been clicked.
		clickPlastercast[0] = 0;
		clickPlastercast[1] = 0;
		clickPlastercast[2] = 0;
		sketch = new Sketch();
		sketchZoom = new SketchZoom();
		sketchbook = new Sketchbook();
		sketchbookZoom = new SketchbookZoom();
		blackboard = new Blackboard();
		scratching = new Scratching();
		// ArmAnimation takes the running time of the arm animation asset, so assets must be built
		// before this line.
		armAnimation = new ArmAnimation(
				assets.armAnimation.getRunningTime());
		
		vibrator = (Vibrator)glGame.getSystemService(Context.VIBRATOR_SERVICE);

		// The item batch holds up to 1000 sprites per beginBatch/endBatch pair.
		batcher = new SpriteBatcher(glGraphics, 1000);
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);
		// The screen starts directly in the running state, so updateReady only matters if the
		// state is set back to ready.
		state = GAME_RUNNING;
		playTime = 0;
	}

	// Remembers the last three plastercasts clicked, oldest first
	private void setPlastercastClicksOrder(int object){
		// Shifts left and appends. Trace of clicks 2, 1, 2, 3: [0,0,2], [0,2,1], [2,1,2], [1,2,3],
		// and the last one matches.
		clickPlastercast[0] = clickPlastercast[1];
		clickPlastercast[1] = clickPlastercast[2];
		clickPlastercast[2] = object;
	}
	
	private boolean isPlastercastClicksOrder(){
		// True only when the last three clicks were exactly 1, 2, 3, so a click on 1, 2, 2, 3 does
		// not qualify.
		return (clickPlastercast[0] == 1) && (clickPlastercast[1] == 2) && (clickPlastercast[2] == 3);
	}
	
	private boolean isPlastercast2Condition(){
		// Passed into plastercast2Zoom.click and true only when the blackboard has been clicked
		// exactly three times.
		return blackboard.getClick_count() == 3;
	}
	
	private void playMusic() {
		assets.playMusic(assets.backgroundMusic);
	}

	@Override
	public void resume() {
		super.resume();
		// Reloads the assets and restarts the background music, but only once assets has been
		// assigned.
		if (assets != null) {
			assets.reload();
			playMusic();
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		viewPoint.update(deltaTime);
		background.update(deltaTime);

		// Items get the camera x, which present sets from the view point, so they follow the
		// camera as it was at the previous draw.
		drawingZoom.update(deltaTime, guiCam.position.x);
		
		wooden.update(deltaTime, guiCam.position.x);
		plastercast1.update(deltaTime, guiCam.position.x);
		plastercast2.update(deltaTime, guiCam.position.x);
		plastercast3.update(deltaTime, guiCam.position.x);
		plastercast1Zoom.update(deltaTime, guiCam.position.x);
		plastercast2Zoom.update(deltaTime, guiCam.position.x);
		plastercast3Zoom.update(deltaTime, guiCam.position.x);
		eye.update(deltaTime, guiCam.position.x);

		sketchZoom.update(deltaTime, guiCam.position.x);
		sketchbookZoom.update(deltaTime, guiCam.position.x);
		
		blackboard.update(deltaTime);
		
		armAnimation.update(deltaTime);
		
	}

	@Override
	public void updateReady(float deltaTime) {
		super.updateReady(deltaTime);
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents(); // clear

		// Any touch-up switches to running; other event types are read and ignored.
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			switch (event.type) {

			case Input.TouchEvent.TOUCH_UP:
				state = GAME_RUNNING;
				break;

			}
		}
	}

	@Override
	public void updateRunning(float deltaTime) {
		super.updateRunning(deltaTime);

		// Play time only grows while the level is in the running state.
		playTime += deltaTime;

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents(); // clear
		
		int len = touchEvents.size();
		
		// The completion check comes first. On a frame where it starts the view point, that
		// frame's touch events are fetched but not handled.
		if(drawingZoom.isComplete() && plastercast3.isComplete() && sketchbookZoom.isComplete() && blackboard.isComplete() && viewPoint.isMove() == false){
			viewPoint.start();
		}else if(drawingZoom.isVisible() && drawingZoom.getIndex() == 0){ // Drawing flipped by tilting

			// Tried every frame with the device's current tilt; the laugh plays only when flip
			// reports that a flip happened.
			if (drawingZoom.flip(game.getInput().getPitch(), game.getInput().getRoll())) {
				assets.playSound(assets.laughSound);
			}
			
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if (drawingZoom.click(event.type, touchPoint)){
					drawingzoom_click_count++;
					// Short-circuit order means flip is only called once the counter is past the
					// limit.
					if(drawingzoom_click_count > DRAWINGZOOM_CLICK_LIMIT && drawingZoom.flip(180.0f, 0.0f)){
						assets.playSound(assets.laughSound);
					}
				}
			}
		} else {
			// Each touch goes to exactly one handler, in priority order: drawing zoom, the wooden
			// panel, sketchbook zoom, the moving view point, and last the room itself.
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (drawingZoom.isVisible()) { // Drawing
					if (drawingZoom.click(event.type, touchPoint, true)){
						assets.playSound(assets.laughSound);
					}
				} else if (wooden.isVisible()) { // Plastercast

					// Once cast 3 is complete, any touch on the open wooden panel closes it.
					if(plastercast3.isComplete()){
						wooden.hide();
					} else if (plastercast1Zoom.isVisible()) {
						if(plastercast1Zoom.click(event.type, touchPoint)){
								assets.playSound(assets.plastercastSound);
						}
					} else if (plastercast2Zoom.isVisible()) {
						if(plastercast2Zoom.click(event.type, touchPoint, isPlastercast2Condition())){
							assets.playSound(assets.plastercastSound);
						}
					} else if (plastercast3Zoom.isVisible()) {
						if(plastercast3Zoom.click(event.type, touchPoint)){
							assets.playSound(assets.plastercastSound);
						}
					} else if(plastercast3.isRotate() == false) {
						if (plastercast1.click(event.type, touchPoint)) {
							setPlastercastClicksOrder(1);
							assets.playSound(assets.plastercastSound);
							plastercast1Zoom.show();
						} else if (plastercast2.click(event.type, touchPoint)) {
							setPlastercastClicksOrder(2);
							assets.playSound(assets.plastercastSound);
							plastercast2Zoom.show();
						} else if (plastercast3.click(event.type, touchPoint)) {
							setPlastercastClicksOrder(3);
							assets.playSound(assets.plastercastSound);
							// Clicking 1, 2, then 3 starts the rotation instead of opening the
							// cast 3 zoom.
							if(isPlastercastClicksOrder()){
								plastercast3.start();
							}else{
								plastercast3Zoom.show();
							}	
						}
					}
				} else if (sketchbookZoom.isVisible()) { // Sketch
					if(sketchbookZoom.click(event.type, touchPoint)){
						assets.playSound(assets.paperTurnSound);
						if(sketchbookZoom.isShowSketch()){
							sketchZoom.show();
						}
					}
				} else if(viewPoint.isMove()){ // Arm
					// A hit on the moving view point ends the level and starts the arm animation
					// drawn in present.
					if (viewPoint.click(event.type, touchPoint)){
						state = GAME_LEVEL_END;
						assets.playSound(assets.groundSound);
						armAnimation.start();
					}
				} else { // View Point Move
					switch (event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						view_x = event.x;
						break;
					case Input.TouchEvent.TOUCH_DRAGGED:
						// Pans by the finger movement since the last event. For example, a drag
						// from x 300 to 250 passes 50.
						viewPoint.update(deltaTime, (view_x - event.x));
						view_x = event.x;
						break;
					case Input.TouchEvent.TOUCH_UP:
						break;
					}

					// Drawing
					if(drawing.click(event.type, touchPoint, 
							game.getInput().getPitch(), 
							game.getInput().getRoll())){
											drawingZoom.show();
					}
					
					// Plastercast
					if (plastercasts.click(event.type, touchPoint)) {
						assets.playSound(assets.plastercastSound);
						
						// The wooden panel only opens while cast 3 is unsolved, although the sound
						// still plays.
						if(!plastercast3.isComplete()){
							wooden.show();
						}
						
					} 
					
					// Sketchbook
					if (sketchbook.click(event.type, touchPoint)) {
						if (!sketchbookZoom.isComplete()) {
							sketchbookZoom.show();
						}
					} 
					
					// Blackboard
					if(!blackboard.isComplete()
							&& blackboard.click(event.type, touchPoint)){
						if(blackboard.isComplete()){
							assets.playSound(assets.laughterSound);
						}else{
							assets.playSound(assets.scratchingSound);
						}
					}
				}
			}
		}
	}

	@Override
	public void updateLevelEnd(float deltaTime) {
		super.updateLevelEnd(deltaTime);
		
		// Each solved puzzle sets its quest flag from 0 to 4 before the stage is saved. Flag 4
		// comes from the cast 2 zoom, which is not needed to end the level.
		if (need_save) {
			if(drawingZoom.isComplete()){
				setQuest(0);
			}
			if(plastercast3.isComplete()){
				setQuest(1);
			}
			if(sketchbookZoom.isComplete()){
				setQuest(2);
			}
			if(blackboard.isComplete()){
				setQuest(3);
			}
			if(plastercast2Zoom.isComplete()){
				setQuest(4);
			}
			saveStage(6);
		}
		
		if (armAnimation.isGrab()) {
			if(!vibrated){
				vibrated = true;
				// Vibrates for 500 once the arm reaches its grab point.
				assets.vibration(vibrator, 500);
			}
		}
		
		// Checking againButton stops the buttons being shown again on every frame.
		if (armAnimation.isComplete()
				&& againButton.isVisible() == false) {
			againButton.show();
			nextButton.show();
		}
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		GL10 gl = glGraphics.getGL();
		// The camera must be set from the view point before any drawing, because all sprites use
		// world coordinates.
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);

		///////////////// Background //////////////////////////
		
		int background_index = background.getIndex();

		batcher.beginBatch(assets.background[background_index]);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT,
				assets.backgroundRegion[background_index]);
		batcher.endBatch();

		// While the view moves, a third background is drawn one background height lower, so the
		// scene continues below.
		if (viewPoint.isMove()) {
			batcher.beginBatch(assets.background[2]);
			batcher.drawSprite(Background.INI_X, Background.INI_Y - Background.HEIGHT, Background.WIDTH, Background.HEIGHT, assets.backgroundRegion[2]);
			batcher.endBatch();
		}

		///////////////// Items //////////////////////////

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Sprites in a batch share one texture. Drawing from item2 therefore ends this batch,
		// draws, and reopens item1 so later sprites keep working.
		batcher.beginBatch(assets.item1);

		//Drawing
		if (drawing.isVisible()) {
			batcher.drawSprite(drawing.position.x, drawing.position.y, Drawing.WIDTH, Drawing.HEIGHT,
					assets.drawingRegion);
		}
		
		//Plastercasts
		batcher.drawSprite(plastercasts.position.x, plastercasts.position.y, Plastercasts.WIDTH,
				Plastercasts.HEIGHT, assets.plastercastsRegion[plastercasts.getIndex()]);
		
		//Sketchbook
		batcher.drawSprite(sketchbook.position.x, sketchbook.position.y, Sketchbook.WIDTH, Sketchbook.HEIGHT,
				assets.sketchbookRegion[sketchbook.getIndex()]);

		if(sketchbookZoom.isComplete()){
			batcher.endBatch();

			batcher.beginBatch(assets.item2);
		
			//Sketch
			batcher.drawSprite(sketch.position.x, sketch.position.y, Sketch.WIDTH, Sketch.HEIGHT,
					assets.sketchRegion);
			
			batcher.endBatch();
			
			batcher.beginBatch(assets.item1);
		}
		
		//Blackboard
		for(int i = 0; i < blackboard.getClick_count(); i++){
			// Draws one scratch mark per blackboard click, each one unit lower. For example, three
			// clicks give y, y-1 and y-2.
			float y = scratching.position.y + (i * -1);
			batcher.drawSprite(scratching.position.x, y, Scratching.WIDTH, Scratching.HEIGHT,
					assets.scratchingRegion);
		}

		///////////////// Zooms //////////////////////////

		if (drawingZoom.isVisible()) {
			batcher.drawSprite(drawingZoom.position.x, drawingZoom.position.y, DrawingZoom.WIDTH,
					DrawingZoom.HEIGHT, assets.drawingZoomRegion[drawingZoom.getIndex()]);
		}

		if (wooden.isVisible()) {
			batcher.drawSprite(wooden.position.x, wooden.position.y, Wooden.WIDTH, Wooden.HEIGHT,
					assets.woodenRegion);

			batcher.drawSprite(plastercast1.position.x,
					plastercast1.position.y, Plastercast1.WIDTH, Plastercast1.HEIGHT, assets.plastercast1Region);
			batcher.drawSprite(plastercast2.position.x,
					plastercast2.position.y, Plastercast2.WIDTH, Plastercast2.HEIGHT, assets.plastercast2Region);

			TextureRegion plastercast3KeyFrame = assets.plastercast3Animation
					.getKeyFrame(plastercast3.stateTime, 1);

			batcher.drawSprite(plastercast3.position.x,
					plastercast3.position.y, Plastercast3.WIDTH, Plastercast3.HEIGHT, plastercast3KeyFrame);

			// The drag sound plays each time the cast 3 animation moves to a new frame.
			if (assets.plastercast3Animation.isNewFrame()) {
				assets.playSound(assets.dragSound);
			}

			if (plastercast1Zoom.isVisible()) {
				batcher.drawSprite(plastercast1Zoom.position.x,
						plastercast1Zoom.position.y, Plastercast1Zoom.WIDTH, Plastercast1Zoom.HEIGHT, assets.plastercast1Region);
			}
			if (plastercast2Zoom.isVisible()) {
				batcher.drawSprite(plastercast2Zoom.position.x,
						plastercast2Zoom.position.y, Plastercast2Zoom.WIDTH, Plastercast2Zoom.HEIGHT, assets.plastercast2Region);
				
				int index = plastercast2Zoom.getIndex();
				// Index 1 draws the first eye, index 2 adds the second on top, and any other index
				// draws no eye.
				switch(index){
				case 1:
					batcher.drawSprite(eye.position.x, eye.position.y, Eye.WIDTH, Eye.HEIGHT, assets.eyeRegion[0]);
					break;
				case 2:
					batcher.drawSprite(eye.position.x, eye.position.y, Eye.WIDTH, Eye.HEIGHT, assets.eyeRegion[0]);
					batcher.drawSprite(eye.position.x, eye.position.y, Eye.WIDTH, Eye.HEIGHT, assets.eyeRegion[1]);
					break;
				}
			}
			if (plastercast3Zoom.isVisible()) {
				batcher.drawSprite(plastercast3Zoom.position.x,
						plastercast3Zoom.position.y, 298, Plastercast3Zoom.HEIGHT, assets.plastercast3Region);
			}
		}
		
		if(sketchbookZoom.isVisible()){
			batcher.drawSprite(sketchbookZoom.position.x, sketchbookZoom.position.y, SketchbookZoom.WIDTH, SketchbookZoom.HEIGHT,
					assets.sketchbookZoomRegion);
			if(sketchZoom.isVisible()){

				batcher.endBatch();

				batcher.beginBatch(assets.item2);
			
				// The sketch animation waits for the sketchbook zoom animation to finish. Negative
				// times are clamped to 0, and the breathe sound plays once the wait is over.
				float sketchStateTime = sketchZoom.stateTime - assets.sketchbookZoomAnimation.getRunningTime();
				
				if(sketchStateTime < 0){
					sketchStateTime = 0;
				}else{
					if(!sketch_sound){
						assets.playSound(assets.breatheSound);
						sketch_sound = true;
					}
				}
				
				TextureRegion keyFrame = assets.sketchAnimation
						.getKeyFrame(sketchStateTime, 0);
				
				// A null frame is not drawn, so nothing appears for that frame.
				if(keyFrame != null){
					batcher.drawSprite(sketchZoom.position.x, sketchZoom.position.y, SketchZoom.WIDTH, SketchZoom.HEIGHT,
							keyFrame);
				}
				
	
				batcher.endBatch();
				
				batcher.beginBatch(assets.item1);
			}
			// The page-turn frame is drawn after the sketch, so it covers the sketch while paging.
			if(sketchbookZoom.isPaging()){
				
				TextureRegion keyFrame = assets.sketchbookZoomAnimation
						.getKeyFrame(sketchbookZoom.stateTime, 1);
				
				if(keyFrame != null){
					batcher.drawSprite(sketchbookZoom.position.x, sketchbookZoom.position.y, SketchbookZoom.WIDTH, SketchbookZoom.HEIGHT,
							keyFrame);
				}
			}
		}

	
		if(armAnimation.isStarted()){
			TextureRegion armAnimationRegion = assets.armAnimation.getKeyFrame(armAnimation.stateTime, 1);
			if(armAnimationRegion != null){
				batcher.drawSprite(armAnimation.position.x, armAnimation.position.y, ArmAnimation.WIDTH, ArmAnimation.HEIGHT, 
						armAnimationRegion);
			}
		}

		///////////////// Finish //////////////////////////
		
		batcher.endBatch();

		// The completion panel is drawn after the item batch has ended, whenever either button is
		// shown.
		if (againButton.isVisible() || nextButton.isVisible()) {
			guiCam.position.y = 400;
			drawCompleted(assets, viewPoint.position.x, score);
		}

		// Blending is turned off again, so the next frame's backgrounds are drawn without it.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		// Releases the textures and sounds held by this stage's assets.
		assets.dispose();
	}

	@Override
	public void againStage() {
		// A fresh screen resets all puzzle state and counters; the music is stopped first so the
		// new screen can start its own.
		super.againStage();
		Assets.stopMusic();
		game.setScreen(new GameStage5Screen(game));
	}

	@Override
	public void nextStage() {
		// Moves on to stage six after stopping this stage's music.
		super.nextStage();
		Assets.stopMusic();
		game.setScreen(new GameStage6Screen(game));
	}

}

/*
 * Runs stage six, a scene the player pans sideways by dragging and taps to trigger its items.
 * update advances every object each frame, passing the camera x to the overlays that must follow
 * the view. updateRunning sends each touch to the first visible overlay, or else to panning and
 * the scene items. Once four items report complete, the level ends, and updateLevelEnd records
 * quests and saves. present draws in layers: background, then one batch of items, then alpha-faded
 * sprites and the explosion.
 */
package com.valnelin.abschool.game.stage6;

import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage6.item.Curtain;
import com.valnelin.abschool.game.stage6.item.Eyechart;
import com.valnelin.abschool.game.stage6.item.EyechartZoom;
import com.valnelin.abschool.game.stage6.item.Intravenous;
import com.valnelin.abschool.game.stage6.item.IntravenousBlood;
import com.valnelin.abschool.game.stage6.item.IntravenousBroken;
import com.valnelin.abschool.game.stage6.item.IntravenousExplodingAnimation;
import com.valnelin.abschool.game.stage6.item.IntravenousZoom;
import com.valnelin.abschool.game.stage6.item.InvertedGhost;
import com.valnelin.abschool.game.stage6.item.Nurse;
import com.valnelin.abschool.game.stage6.item.Rope;
import com.valnelin.abschool.game.stage6.item.StandingGhost;
import com.valnelin.abschool.game.stage6.item.ViewPoint6;
import com.valnelin.abschool.game.stage7.GameStage7Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage6Screen extends BaseGameScreen {
	/**
	 * This makes the clonk sound play only once, and only a fresh screen built by againStage
	 * resets it.
	 */
	boolean inverted_sound = false;
	
	/**
	 * This holds the x of the previous touch in screen coordinates and is used to work out drag
	 * deltas.
	 */
	float view_x;

	Assets6 assets;

	ViewPoint6 viewPoint;
	Background background;
	Eyechart eyechart;
	EyechartZoom eyechartZoom;
	Intravenous intravenous;
	IntravenousZoom intravenousZoom;
	IntravenousBlood intravenousBlood;
	IntravenousBroken intravenousBroken;
	IntravenousExplodingAnimation intravenousExplodingAnimation;
	Curtain curtain;
	StandingGhost standingGhost;
	Nurse nurse;
	Rope rope;
	InvertedGhost invertedGhost;

	/**
	 * The second batcher is built with a true flag, and every sprite drawn with its own alpha goes
	 * through it.
	 */
	SpriteBatcher alphaBatcher;

	public GameStage6Screen(Game game) {
		super(game);

		this.setStageQuest(6);

		this.assets = new Assets6(this.glGame);

		this.viewPoint = new ViewPoint6();
		this.background = new Background(0.2f);
		this.eyechart = new Eyechart();
		this.eyechartZoom = new EyechartZoom();
		this.intravenous = new Intravenous();
		this.intravenousZoom = new IntravenousZoom();
		this.intravenousBlood = new IntravenousBlood();
		this.intravenousBroken = new IntravenousBroken();
		// This must come after the assets are built, because it reads the animation's running
		// time.
		this.intravenousExplodingAnimation = new IntravenousExplodingAnimation(
				this.assets.explodingAnimation.getRunningTime());
		this.curtain = new Curtain();
		this.standingGhost = new StandingGhost();
		this.nurse = new Nurse();
		this.rope = new Rope();
		this.invertedGhost = new InvertedGhost();

		// The second argument gives each batcher its capacity.
		this.batcher = new SpriteBatcher(this.glGraphics, 1000);
		this.alphaBatcher = new SpriteBatcher(this.glGraphics, 100, true);
		
		// The stage starts directly in the running state.
		this.state = GAME_RUNNING;
		this.playTime = 0;
	}

	private void playMusic() {
		this.assets.playMusic(this.assets.backgroundMusic);
	}

	@Override
	public void resume() {
		super.resume();

		// assets stays null until the constructor body assigns it, so a resume that arrives
		// earlier skips the reload and the music.
		if (this.assets != null) {
			this.assets.reload();
			this.playMusic();
		}
	}
	
	/**
	 * Pausing does nothing here, since resume restores the textures and restarts the music.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		this.viewPoint.update(deltaTime);
		this.background.update(deltaTime);
		// These overlays take the camera x so their placement can follow the panned view.
		this.eyechartZoom.update(deltaTime, this.guiCam.position.x);
		this.intravenousZoom.update(deltaTime, this.guiCam.position.x);
		this.intravenousBlood.update(deltaTime, this.guiCam.position.x);
		this.intravenousBroken.update(deltaTime, this.guiCam.position.x);
		this.intravenousExplodingAnimation.update(deltaTime,
				this.guiCam.position.x);
		this.standingGhost.update(deltaTime, this.guiCam.position.x);
		// The nurse, rope and inverted ghost take no camera x; the nurse gets the view offset at
		// draw time instead.
		this.nurse.update(deltaTime);
		this.rope.update(deltaTime);
		this.invertedGhost.update(deltaTime);
	}
	
	@Override
	public void updateReady(float deltaTime) {
		super.updateReady(deltaTime);
		
		List<Input.TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
		// Key events are fetched and left unused.
		this.game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			this.touchPoint.set(event.x, event.y);
			this.guiCam.touchToWorld(this.touchPoint);

			switch (event.type) {
			case Input.TouchEvent.TOUCH_UP:
				// Any touch-up leaves the ready state.
				this.state = GAME_RUNNING;
				break;
			default:
				break;
			}
		}		
	}
	
	@Override
	public void updateRunning(float deltaTime) {
		super.updateRunning(deltaTime);

		// Play time grows only while the stage is running.
		this.playTime += deltaTime;
		
		List<Input.TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
		this.game.getInput().getKeyEvents();

		int len = touchEvents.size();

		// the four required quests are done: end the level
		if (this.eyechartZoom.isComplete() && this.intravenousZoom.isComplete()
				&& this.standingGhost.isComplete() && this.rope.isComplete()) {
			// In the frame the level ends, that frame's touches are ignored.
			this.state = GAME_LEVEL_END;
		} else {
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);

				this.touchPoint.set(event.x, event.y);
				this.guiCam.touchToWorld(this.touchPoint);
				
				// Only the first visible overlay in this chain receives the touch, and while any
				// overlay shows, panning and the scene items get no input.
				if (this.eyechartZoom.isVisible()) {
					if (this.eyechartZoom.click(event.type, this.touchPoint,
							true))
						this.assets.playSound(this.assets.eyechartSound);
				} else if (this.intravenousZoom.isVisible()) {
					if (this.intravenousZoom.click(event.type, this.touchPoint)) {
						// One successful click shows the blood and the broken glass and starts the
						// explosion together.
						this.assets.playSound(this.assets.explodingSound);

						this.intravenousBlood.show();
						this.intravenousBroken.show();
						this.intravenousExplodingAnimation.start();
					}
				} else if (this.invertedGhost.isVisible()) {
					// The inverted ghost also receives the device's current pitch and roll.
					this.invertedGhost.click(event.type, this.touchPoint, this.game.getInput().getPitch(), this.game.getInput().getRoll());
				}					
				else if (this.nurse.isVisible()) {
					switch (event.type) {
					case Input.TouchEvent.TOUCH_UP:
						// The nurse reacts only when the finger lifts.
						this.nurse.click();
						break;
					default:
						break;
					}
				} else {
					switch (event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						// A press records x, and each drag passes the previous x minus the current
						// one; with view_x at 300 and a drag to 250, the view point gets 50.
						this.view_x = event.x;
						break;
					case Input.TouchEvent.TOUCH_DRAGGED:
						this.viewPoint.update(deltaTime, this.view_x - event.x);
						this.view_x = event.x;
						break;
					default:
						break;
					}

					// The item checks run on the same event as panning, so one touch can both pan
					// and click. A zoom reopens only until it is complete, though the sound still
					// plays.
					if (this.eyechart.click(event.type, this.touchPoint)) {
						this.assets.playSound(this.assets.eyechartSound);
						if (!this.eyechartZoom.isComplete())
							this.eyechartZoom.show();
					}
					if (this.intravenous.click(event.type, this.touchPoint)) {
						this.assets.playSound(this.assets.glassDingSound);
						if (!this.intravenousZoom.isComplete())
							this.intravenousZoom.show();
					}
					if (this.curtain.click(event.type, this.touchPoint)) {
						// The nurse appears only while the standing ghost is shown, and only once
						// until she is visible.
						if (this.standingGhost.isVisible() && !this.nurse.isVisible()) {
							this.assets.playSound(this.assets.screamSound);
							this.nurse.show();
						}
					}
					if (this.rope.click(event.type, this.touchPoint)) {
						// isDrop chooses which sound plays, and dropping the rope while the ghost
						// stands replaces it with the inverted ghost.
						if (this.rope.isDrop()) {
							if (this.standingGhost.isVisible()) {
								this.standingGhost.hide();
								this.invertedGhost.start();
							}
							this.assets.playSound(this.assets.dropRopeSound);
						} else
							this.assets.playSound(this.assets.pullRopeSound);
					}
				}
			}
		}
	}

	@Override
	public void updateLevelEnd(float deltaTime) {
		super.updateLevelEnd(deltaTime);

		// Quests 0 to 3 are the four items required to end the level, while 4 and 5 are recorded
		// only if they were also completed.
		if (this.need_save) {
			if (this.eyechartZoom.isComplete())
				this.setQuest(0);
			if (this.intravenousZoom.isComplete())
				this.setQuest(1);
			if (this.standingGhost.isComplete())
				this.setQuest(2);
			if (this.rope.isComplete())
				this.setQuest(3);
			if (this.invertedGhost.isComplete())
				this.setQuest(4);
			if (this.nurse.isComplete())
				this.setQuest(5);
			
			// saveStage is passed 7, the stage that follows this one.
			this.saveStage(7);
			
			this.againButton.show();
			this.nextButton.show();
		}
	}
	
	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);

		GL10 gl = this.glGraphics.getGL();

		// The camera is centred on the view point before anything is drawn, so every world
		// position below is drawn relative to it.
		this.guiCam.position.set(this.viewPoint.position.x,
				this.viewPoint.position.y);
		this.guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);

		// background		
		int background_index = this.background.getIndex();
		// The texture and its region are chosen by the same index and must stay paired.
		this.batcher.beginBatch(this.assets.background[background_index]);
		this.batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT,
				this.assets.backgroundRegion[background_index]);
		this.batcher.endBatch();

		// items
		gl.glEnable(GL10.GL_BLEND);
		// Items are drawn back to front in a single batch on the shared sheet, so later sprites
		// cover earlier ones.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.batcher.beginBatch(this.assets.item1);
		// eyechart
		if (this.eyechart.getIndex() == 1) {
			this.batcher.drawSprite(this.eyechart.position.x,
					this.eyechart.position.y, Eyechart.WIDTH, Eyechart.HEIGHT,
					this.assets.eyechartRegion);
		}
		// intravenous
		this.batcher.drawSprite(this.intravenous.position.x,
				this.intravenous.position.y, Intravenous.WIDTH,
				Intravenous.HEIGHT,
				this.assets.intravenousRegion[this.intravenous.getIndex()]);
		// StandingGhost
		if (this.standingGhost.isVisible())
			this.batcher.drawSprite(this.standingGhost.position.x,
					this.standingGhost.position.y, StandingGhost.WIDTH,
					StandingGhost.HEIGHT, this.assets.standingGhostRegion);		
		// curtain_1		
		this.batcher.drawSprite(this.curtain.position.x, this.curtain.position.y,
				Curtain.WIDTH, Curtain.HEIGHT, this.assets.curtainRegion[0]);
		// curtain_2
		if(this.curtain.getIndex() == 1)
			this.batcher.drawSprite(this.curtain.position.x, this.curtain.position.y,
				Curtain.WIDTH, Curtain.HEIGHT, this.assets.curtainRegion[1]);
		// rope
		if (this.rope.isVisible())
			this.batcher.drawSprite(this.rope.position.x, this.rope.position.y,
					Rope.WIDTH, Rope.HEIGHT, this.assets.ropeRegion);
		// InvertedGhost
		if (this.invertedGhost.isVisible()) {
			// The clonk plays in the first frame the ghost's y falls below 1142.5.
			if (!this.inverted_sound && (this.invertedGhost.position.y < 1142.5f)) {
				this.inverted_sound = true;
				this.assets.playSound(this.assets.clonkSound);
			}
			this.batcher.drawSprite(this.invertedGhost.position.x,
					this.invertedGhost.position.y, InvertedGhost.WIDTH,
					InvertedGhost.HEIGHT, this.assets.invertedGhostRegion);
		}
		// EyechartZoom
		if (this.eyechartZoom.isVisible()) {
			this.batcher.drawSprite(this.eyechartZoom.position.x,
					this.eyechartZoom.position.y, EyechartZoom.WIDTH,
					EyechartZoom.HEIGHT, this.assets.eyechartZoomRegion[0]);
			// The overlay goes in the opaque batch only at full alpha; while it is fading it is
			// drawn later through the alpha batcher instead.
			if (this.eyechartZoom.isEffect() && this.eyechartZoom.getAlpha() >= 1f)
				this.batcher.drawSprite(this.eyechartZoom.position.x,
						this.eyechartZoom.position.y, EyechartZoom.WIDTH,
						EyechartZoom.HEIGHT, this.assets.eyechartZoomRegion[1]);
		}
		// IntravenousZoom
		if (this.intravenousZoom.isVisible()) {
			this.batcher.drawSprite(this.intravenousZoom.position.x,
					this.intravenousZoom.position.y, IntravenousZoom.WIDTH,
					IntravenousZoom.HEIGHT, this.assets.intravenousZoomRegion);
			if (this.intravenousBroken.isVisible())
				this.batcher.drawSprite(this.intravenousBroken.position.x,
						this.intravenousBroken.position.y,
						IntravenousBroken.WIDTH, IntravenousBroken.HEIGHT,
						this.assets.intravenousBrokenRegion);
			// Like the eyechart overlay, the blood joins this batch only once the zoom's alpha
			// reaches 1.
			if (this.intravenousBlood.isVisible() && this.intravenousZoom.getAlpha() >= 1f)
				this.batcher.drawSprite(this.intravenousBlood.position.x,
						this.intravenousBlood.position.y,
						IntravenousBlood.WIDTH, IntravenousBlood.HEIGHT,
						this.assets.intravenousBloodRegion);
		}
		this.batcher.endBatch();

		// nurse
		if (this.nurse.isVisible()) {
			this.alphaBatcher.beginBatch(this.assets.item1);
			// The nurse's own x leaves out the view, so the view point's x is added here.
			this.alphaBatcher.drawSprite(this.nurse.position.x
					+ this.viewPoint.position.x, this.nurse.position.y,
					Nurse.WIDTH, Nurse.HEIGHT, this.nurse.getAlpha(),
					this.assets.nurseRegion);
			this.alphaBatcher.endBatch();
		}
		// Alpha EyechartZoom
		if (this.eyechartZoom.isVisible() && this.eyechartZoom.isEffect() && this.eyechartZoom.getAlpha() < 1f) {
			this.alphaBatcher.beginBatch(this.assets.item1);
			this.alphaBatcher.drawSpriteWithAlpha(this.eyechartZoom.position.x,
					this.eyechartZoom.position.y, EyechartZoom.WIDTH,
					EyechartZoom.HEIGHT, this.eyechartZoom.getAlpha(),
					this.assets.eyechartZoomRegion[1]);
			this.alphaBatcher.endBatch();
		}
		// Alpha IntravenousZoom && Exploding
		if (this.intravenousZoom.isVisible()) {
			if (this.intravenousBlood.isVisible() && this.intravenousZoom.getAlpha() < 1f) {
				this.alphaBatcher.beginBatch(this.assets.item1);
				this.alphaBatcher.drawSpriteWithAlpha(
						this.intravenousBlood.position.x,
						this.intravenousBlood.position.y,
						IntravenousBlood.WIDTH, IntravenousBlood.HEIGHT,
						this.intravenousZoom.getAlpha(),
						this.assets.intravenousBloodRegion);
				this.alphaBatcher.endBatch();
			} 

			// The explosion needs its own texture, so it is drawn in a separate batch after the
			// items; a null frame from the animation draws nothing.
			if (this.intravenousExplodingAnimation.isStarted()) {
				TextureRegion intravenousExplodingAnimationRegion = this.assets.explodingAnimation
						.getKeyFrame(this.intravenousExplodingAnimation.stateTime,
								1);
				if (intravenousExplodingAnimationRegion != null) {
					this.batcher.beginBatch(this.assets.explodingTexture);
					this.batcher.drawSprite(this.intravenousExplodingAnimation.position.x,
							this.intravenousExplodingAnimation.position.y, IntravenousExplodingAnimation.WIDTH,
							IntravenousExplodingAnimation.HEIGHT, intravenousExplodingAnimationRegion);
					this.batcher.endBatch();
				}
			}
		}
				
		// push button
		if(this.againButton.isVisible() || this.nextButton.isVisible())
			this.drawCompleted(this.assets, this.viewPoint.position.x, this.score);
		
		// Blending is switched off again so the next frame's background is drawn opaque.
		gl.glDisable(GL10.GL_BLEND);
	}
	
	@Override
	public void againStage() {
		super.againStage();

		// Music is stopped before the fresh screen replaces this one, and that new screen starts
		// with all of its state reset.
		Assets.stopMusic();
		this.game.setScreen(new GameStage6Screen(this.game));
	}

	@Override
	public void nextStage() {
		super.nextStage();
		
		Assets.stopMusic();
		this.game.setScreen(new GameStage7Screen(this.game));
	}

	@Override
	public void dispose() {
		// Only this stage's assets are released here, and the base dispose is not called.
		assets.dispose();
	}
}

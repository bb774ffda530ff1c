/*
 * Runs the fourth stage: a sideways-scrollable room whose mirror, tap, door, bottle and ghost
 * respond to touches with sounds, animations and full-screen overlays. update advances every
 * item's timer each call, while updateRunning sends each touch either to an open overlay (mirror
 * zoom first, then ghost closeup) or to camera dragging plus every item's click test. Once
 * mirrorZoom, blood and ghost all report complete, the state becomes GAME_LEVEL_END, where
 * updateLevelEnd records quests, saves progress toward stage 5 and starts the ending animation.
 * present draws, in order, the background, the opaque items, the partly faded items, the
 * explosion, the closeup, the ending, the toast and the completion panel.
 */
package com.valnelin.abschool.game.stage4;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.stage4.item.Blood;
import com.valnelin.abschool.game.stage4.item.Bottle;
import com.valnelin.abschool.game.stage4.item.Door;
import com.valnelin.abschool.game.stage4.item.DoorAnimation;
import com.valnelin.abschool.game.stage4.item.EndingAnimation;
import com.valnelin.abschool.game.stage4.item.Ghost;
import com.valnelin.abschool.game.stage4.item.GhostClick;
import com.valnelin.abschool.game.stage4.item.GhostCloseup;
import com.valnelin.abschool.game.stage4.item.Mirror;
import com.valnelin.abschool.game.stage4.item.MirrorExplodingAnimation;
import com.valnelin.abschool.game.stage4.item.MirrorZoom;
import com.valnelin.abschool.game.stage4.item.Tap;
import com.valnelin.abschool.game.stage4.item.ToBeContinued;
import com.valnelin.abschool.game.stage4.item.ViewPoint4;
import com.valnelin.abschool.game.stage5.GameStage5Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage4Screen extends BaseGameScreen {
	/**
	 * Raw screen x of the last touch; set on TOUCH_DOWN and read and replaced on each
	 * TOUCH_DRAGGED to get the drag distance.
	 */
	float view_x;

	Assets4 assets;

	ViewPoint4 viewPoint;
	Background background;

	Mirror mirror;
	MirrorZoom mirrorZoom;
	MirrorExplodingAnimation mirrorExplodingAnimation;

	Tap tap;
	Blood blood;
	Door door;
	Ghost ghost;
	DoorAnimation doorAnimation;
	GhostCloseup ghostCloseup;

	GhostClick ghostClick;

	Bottle bottle;

	EndingAnimation endingAnimation;
	ToBeContinued toBeContinued;

	/**
	 * Second batcher created with capacity 100 and the extra true flag; it is used only with
	 * drawSpriteWithAlpha, for sprites that are partly faded.
	 */
	SpriteBatcher alphaBatcher;

	public GameStage4Screen(Game game) {
		super(game);
		setStageQuest(4);

		assets = new Assets4(glGame);

		viewPoint = new ViewPoint4();
		background = new Background(0.2f);

		mirror = new Mirror();
		mirrorZoom = new MirrorZoom();

		// The animated items take the running time of their asset animation, so assets must be
		// built before any of them.
		mirrorExplodingAnimation = new MirrorExplodingAnimation(
				assets.explodingAnimation.getRunningTime());

		tap = new Tap();
		blood = new Blood();
		door = new Door();
		ghost = new Ghost();
		doorAnimation = new DoorAnimation(
				assets.doorAnimation.getRunningTime());
		ghostCloseup = new GhostCloseup(assets.ghostCloseupAnimation.getRunningTime());
		
		ghostClick = new GhostClick();
		
		bottle = new Bottle();

		endingAnimation = new EndingAnimation(assets.endingAnimation.getRunningTime());
		toBeContinued = new ToBeContinued(2.0f);

		// Main batcher holds up to 1000 sprites per batch and draws everything that is fully
		// opaque.
		batcher = new SpriteBatcher(glGraphics, 1000);
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);

		// running
		state = GAME_RUNNING;
		// The screen starts directly in the running state with its play timer at zero.
		playTime = 0;
	}

	private void playMusic() {
		assets.playMusic(assets.backgroundMusic);
	}

	/**
	 * Reloads textures and sounds and restarts the background music, but only when assets has
	 * already been created.
	 */
	@Override
	public void resume() {
		super.resume();
		if (assets != null) {
			assets.reload();
			playMusic();
		}
	}

	/**
	 * Timers advance here in every state, not only while running, so animations keep going during
	 * the level-end phase; mirrorZoom also gets the camera x.
	 */
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		viewPoint.update(deltaTime);
		background.update(deltaTime);
		mirrorZoom.update(deltaTime, guiCam.position.x);
		mirrorExplodingAnimation.update(deltaTime);
		blood.update(deltaTime);
		doorAnimation.update(deltaTime);
		bottle.update(deltaTime);
		ghost.update(deltaTime);
		ghostCloseup.update(deltaTime);
		endingAnimation.update(deltaTime);
		toBeContinued.update(deltaTime);
	}

	@Override
	public void updateReady(float deltaTime) {
		super.updateReady(deltaTime);

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched and discarded; this screen ignores key input.
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			switch (event.type) {
			case Input.TouchEvent.TOUCH_UP:
				// running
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

		// The completion test runs before touches are handled, so touches fetched in the frame
		// where all three items are done are ignored.
		if (mirrorZoom.isComplete() && blood.isComplete() && ghost.isComplete()) {
			// level end
			state = GAME_LEVEL_END;
		} else {

			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);

				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (mirrorZoom.isVisible()) {
					// The zoom is also told whether blood and ghost are both complete.
					mirrorZoom.click(event.type, touchPoint, blood.isComplete() && ghost.isComplete());
				} else if (ghostCloseup.isVisible()) {
					ghostCloseup.click(event.type, touchPoint);
				} else {
					
					// Camera control
					switch (event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						view_x = event.x;
						break;
					case Input.TouchEvent.TOUCH_DRAGGED:
						// Drag distance is the previous x minus the current one; for example, a
						// finger moving from 300 to 280 passes 20 to viewPoint.
						viewPoint.update(deltaTime, view_x - event.x);
						view_x = event.x;
						break;
					}

					// mirror
					if (mirror.click(event.type, touchPoint,
							blood.isComplete() && ghost.isComplete())) {
						if (!mirrorExplodingAnimation.isStarted()) {
							mirrorExplodingAnimation.start();
							assets.playSound(assets.explodingSound);
						} else {
							mirrorZoom.show();
							assets.playSound(assets.glassDingSound);
						}
					}

					// tap
					if (tap.click(event.type, touchPoint)) {
						// Blood appears once, when the tap reports complete and blood is not yet
						// visible; every other accepted tap click only plays the tap sound.
						if (tap.isComplete() && !blood.isVisible()) {
							blood.show();
							assets.playSound(assets.waterDripSound);
						} else {
							assets.playSound(assets.tapSound);
						}
					}

					// door
					if (door.click(event.type, touchPoint)) {
						// Door visibility is read after its click: if the door is now hidden, the
						// ghost appears and the door animation starts; otherwise only laughter
						// plays.
						if (!door.isVisible()) {
							ghost.show();
							doorAnimation.start();
							assets.playSound(assets.doorCloseSound);
						} else {
							assets.playSound(assets.laughterSound);
						}
					}
					
					// bottle
					if (bottle.click(event.type, touchPoint)) {
						assets.playSound(assets.bottleClickSound);
					}
					
					// ghost
					if (ghost.isComplete() && ghost.isVisible()
							&& bottle.isCenter() && !blood.isComplete()
							&& !mirrorZoom.isComplete() && Settings.isAppearanceTime()) {
						
						// click
						if (ghostClick.click(event.type, touchPoint)) {
							ghost.hide();
							ghostCloseup.show();
						}

					}
					
				}

			}
		}

	}

	@Override
	public void updateLevelEnd(float deltaTime) {
		super.updateLevelEnd(deltaTime);

		// Each finished item sets its own quest slot: ghost 0, blood 1, mirror zoom 2, closeup 3.
		// Progress is saved for stage 5, and the ending is started in the same block.
		if (need_save) {
			if (ghost.isComplete()) {
				setQuest(0);
			}
			if (blood.isComplete()) {
				setQuest(1);
			}
			if (mirrorZoom.isComplete()) {
				setQuest(2);
			}
			if (ghostCloseup.isComplete()) {
				setQuest(3);
			}
			saveStage(5);

			endingAnimation.start();
		}

		// The buttons appear after the ending completes; checking againButton keeps them from
		// being shown again on every later call.
		if (endingAnimation.isComplete() && !againButton.isVisible()) {
			againButton.show();
			nextButton.show();
		}
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);

		GL10 gl = glGraphics.getGL();

		// The camera follows viewPoint before anything is drawn, so all world positions below are
		// relative to it.
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// background layer
		int background_index = background.getIndex();
		// One background index selects both the texture and its region, so the two arrays must
		// stay parallel.
		batcher.beginBatch(assets.background[background_index]);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT,
				assets.backgroundRegion[background_index]);
		batcher.endBatch();

		// Blending is turned on only after the background, so the background is drawn without
		// alpha blending.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// item layer
		batcher.beginBatch(assets.item1);

		int mirror_index = mirror.getIndex();
		batcher.drawSprite(mirror.position.x, mirror.position.y,
				Mirror.WIDTH, Mirror.HEIGHT,
				assets.mirrorRegion[mirror_index]);

		if (tap.isVisible()) {
			batcher.drawSprite(tap.position.x, tap.position.y, Tap.WIDTH,
					Tap.HEIGHT, assets.tapRegion);
		}

		if (blood.isVisible()) {
			batcher.drawSprite(blood.position.x, blood.position.y,
					Blood.WIDTH * blood.getScale(), Blood.HEIGHT
							* blood.getScale(), assets.bloodRegion);
		}

		if (door.isVisible()) {
			batcher.drawSprite(door.position.x, door.position.y, Door.WIDTH,
					Door.HEIGHT, assets.doorRegion[door.getIndex()]);
		}
		
		// Ghost alpha decides where it is drawn: at 1 or more in this opaque batch, strictly
		// between 0 and 1 in the alpha batch below, and not at all at 0 or less.
		float ghost_alpha = ghost.getAlpha();
		
		if (ghost.isVisible() && ghost_alpha >= 1) {
			batcher.drawSprite(ghost.position.x, ghost.position.y,
					Ghost.WIDTH, Ghost.HEIGHT, assets.ghostRegion);
		}
		
		if (doorAnimation.isStarted()) {
			TextureRegion doorAnimationRegion = assets.doorAnimation
					.getKeyFrame(doorAnimation.stateTime, 1);

			// Drawing is skipped when the animation returns no frame.
			if (doorAnimationRegion != null) {
				batcher.drawSprite(doorAnimation.position.x,
						doorAnimation.position.y, DoorAnimation.WIDTH, DoorAnimation.HEIGHT,
						doorAnimationRegion);
			}
		}
		
		if (bottle.isMoving()) {
			TextureRegion bottleAnimationRegion = assets.bottleAnimation
					.getKeyFrame(bottle.stateTime, 0);

			if (bottleAnimationRegion != null) {
				batcher.drawSprite(bottle.position.x, bottle.position.y,
						bottle.getWidth(), bottle.getHeight(),
						bottleAnimationRegion);
			}
		} else {
			batcher.drawSprite(bottle.position.x, bottle.position.y,
					bottle.getWidth(), bottle.getHeight(),
					assets.bottleRegion[bottle.getIndex()]);
		}

		
		// Zoom
		if (mirrorZoom.isVisible()) {
			// The zoom is placed at the camera's x, so it stays centred however far the room has
			// been scrolled.
			batcher.drawSprite(viewPoint.position.x, mirrorZoom.position.y,
					MirrorZoom.WIDTH, MirrorZoom.HEIGHT,
					assets.mirrorZoomRegion[0]);
			
			// The effect overlay joins the opaque batch only at full alpha; while fading it is
			// drawn by alphaBatcher after this batch ends.
			if (mirrorZoom.isEffect() && mirrorZoom.getAlpha() >= 1) {
				batcher.drawSprite(viewPoint.position.x, mirrorZoom.position.y,
						MirrorZoom.WIDTH, MirrorZoom.HEIGHT,
						assets.mirrorZoomRegion[1]);
			}
		}
		
		// The main batch must end before alphaBatcher begins, because both draw with the same
		// texture in separate batches.
		batcher.endBatch();
		
		// item alpha layer
		if (mirrorZoom.isVisible() && mirrorZoom.isEffect()
				&& mirrorZoom.getAlpha() < 1) {
			alphaBatcher.beginBatch(assets.item1);
			alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x,
					mirrorZoom.position.y, MirrorZoom.WIDTH,
					MirrorZoom.HEIGHT, mirrorZoom.getAlpha(),
					assets.mirrorZoomRegion[1]);
			alphaBatcher.endBatch();
		}
		
		if (ghost.isVisible() && ghost_alpha > 0 && ghost_alpha < 1) {
			alphaBatcher.beginBatch(assets.item1);
			alphaBatcher.drawSpriteWithAlpha(ghost.position.x, ghost.position.y,
					Ghost.WIDTH, Ghost.HEIGHT, ghost_alpha,
					assets.ghostRegion);
			alphaBatcher.endBatch();
		}
		
		
		if (mirrorExplodingAnimation.isStarted()) {
			TextureRegion mirrorExplodingAnimationRegion = assets.explodingAnimation
					.getKeyFrame(mirrorExplodingAnimation.stateTime, 1);

			if (mirrorExplodingAnimationRegion != null) {
				// The explosion uses its own texture, so it needs a separate batch.
				batcher.beginBatch(assets.explodingTexture);
				batcher.drawSprite(mirrorExplodingAnimation.position.x,
						mirrorExplodingAnimation.position.y,
						MirrorExplodingAnimation.WIDTH,
						MirrorExplodingAnimation.HEIGHT,
						mirrorExplodingAnimationRegion);
				batcher.endBatch();
			}
		}
		
		if (ghostCloseup.isVisible()) {
			// The camera was already positioned this frame, so moving viewPoint here only shifts
			// the view from the next present on.
			viewPoint.position.x = ghostCloseup.position.x;
			
			// States 0 and 1 play the closeup animation, 2 and 3 show the still frame, and 4 fades
			// the still frame by alpha; any other state draws nothing.
			switch (ghostCloseup.state) {
			case 0:
			case 1:
				TextureRegion ghostCloseupAnimationRegion = assets.ghostCloseupAnimation
						.getKeyFrame(ghostCloseup.stateTime, 1);

				if (ghostCloseupAnimationRegion != null) {
					batcher.beginBatch(assets.item2);
					batcher.drawSprite(ghostCloseup.position.x,
							ghostCloseup.position.y,
							GhostCloseup.WIDTH,
							GhostCloseup.HEIGHT,
							ghostCloseupAnimationRegion);
					batcher.endBatch();
				}
				break;

			case 2:
			case 3:
				batcher.beginBatch(assets.item2);
				batcher.drawSprite(ghostCloseup.position.x,
						ghostCloseup.position.y,
						GhostCloseup.WIDTH,
						GhostCloseup.HEIGHT,
						assets.ghostCloseupRegion);
				batcher.endBatch();
				break;
				
			case 4:
				alphaBatcher.beginBatch(assets.item2);
				alphaBatcher.drawSpriteWithAlpha(ghostCloseup.position.x,
						ghostCloseup.position.y,
						GhostCloseup.WIDTH,
						GhostCloseup.HEIGHT,
						ghostCloseup.getAlpha(),
						assets.ghostCloseupRegion);
				alphaBatcher.endBatch();
				break;
			}
		}
		
		// ending layer
		if (endingAnimation.isStarted()) {
			TextureRegion endingAnimationRegion = assets.endingAnimation
					.getKeyFrame(endingAnimation.stateTime, 1);

			if (endingAnimationRegion != null) {
				batcher.beginBatch(assets.item3);
				// The ending is centred horizontally on the camera, like the zoom and the toast.
				batcher.drawSprite(viewPoint.position.x, endingAnimation.position.y,
						EndingAnimation.WIDTH,
						EndingAnimation.HEIGHT,
						endingAnimationRegion);
				batcher.endBatch();
			}
		} 
		
		// toast layer
		if (toBeContinued.isStarted()) {
			float alpha = toBeContinued.getAlpha();
			
			// Below full alpha the toast goes through the alpha batcher; at full alpha it is drawn
			// as a plain sprite.
			if (alpha < 1) {
				alphaBatcher.beginBatch(assets.common);
				alphaBatcher.drawSpriteWithAlpha(viewPoint.position.x,
						toBeContinued.position.y,
						ToBeContinued.WIDTH,
						ToBeContinued.HEIGHT,
						alpha,
						assets.toBeContinuedRegion);
				alphaBatcher.endBatch();
			} else {
				batcher.beginBatch(assets.common);
				batcher.drawSprite(viewPoint.position.x,
						toBeContinued.position.y,
						ToBeContinued.WIDTH,
						ToBeContinued.HEIGHT,
						assets.toBeContinuedRegion);
				batcher.endBatch();
			}
			
		}
		
		
		// The completion panel, with the score, is drawn while either button is showing.
		if (againButton.isVisible() || nextButton.isVisible()) {
			drawCompleted(assets, viewPoint.position.x, score);
		}
		
		// Blending is switched off again after this screen finishes drawing.
		gl.glDisable(GL10.GL_BLEND);

	}

	@Override
	public void againStage() {
		super.againStage();
		
		Assets.stopMusic();
		
		game.setScreen(new GameStage4Screen(game));
	}

	@Override
	public void nextStage() {
		super.nextStage();
		
		Assets.stopMusic();
		
		game.setScreen(new GameStage5Screen(game));
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		assets.dispose();
	}

}

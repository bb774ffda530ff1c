/*
 * Runs one puzzle stage in which the player taps a warning sign, then a chain, then a door, while
 * dragging a finger pans the view sideways and fading hint markers point at what to tap next. The
 * constructor builds every object and the GL line and quad data. update advances all objects every
 * frame, whatever the state, while updateReady and updateRunning consume touch events. When all
 * three items are complete, the stage switches to the level-end state. updateLevelEnd records
 * completed quests and saves, and present draws the background, items, smoke, hints, the
 * completion overlay and, at level end, rain and lightning.
 */
package com.valnelin.abschool.game.stage0;

import com.valnelin.abschool.game.Assets;
import com.valnelin.abschool.game.BaseGameScreen;
import com.valnelin.abschool.game.Background;
import com.valnelin.abschool.game.stage0.item.Chain;
import com.valnelin.abschool.game.stage0.item.ChainAnimation;
import com.valnelin.abschool.game.stage0.item.Door;
import com.valnelin.abschool.game.stage0.item.GameHintObject;
import com.valnelin.abschool.game.stage0.item.Lightning;
import com.valnelin.abschool.game.stage0.item.Rain;
import com.valnelin.abschool.game.stage0.item.ViewPoint0;
import com.valnelin.abschool.game.stage0.item.WarningSign;
import com.valnelin.abschool.game.stage0.item.WarningSignAnimation;
import com.valnelin.abschool.game.stage1.GameStage1Screen;
import com.valnelin.framework.Game;
import com.valnelin.framework.Input.TouchEvent;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.gl.TextureRegion;
import com.valnelin.framework.gl.Vertices;
import com.valnelin.framework.math.OverlapTester;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameStage0Screen extends BaseGameScreen {
	/**
	 * Last touch x in raw screen coordinates, kept between events so a drag can be turned into an
	 * incremental delta.
	 */
	float view_x;
	/**
	 * Sizes the rain list and bounds the rain loops in both update and present.
	 */
	final int num_rain = 150;

	Assets0 assets;
	ViewPoint0 viewPoint;
	Chain chain;
	ChainAnimation chainAnimation;
	Door door;
	WarningSign warningSign;
	WarningSignAnimation warningSignAnimation;
	List<Rain> rains;
	Vertices rainVertices;
	Lightning lightning;
	Vertices lightningVertices;

	GameHintObject warningSignHint;
	GameHintObject chainHint;
	GameHintObject doorHint;
	GameHintObject leftHint;
	GameHintObject rightHint;
	SpriteBatcher alphaBatcher;

	public GameStage0Screen(Game game) {
		super(game);
		setStageQuest(0);
		assets = new Assets0(glGame);
		viewPoint = new ViewPoint0();

		chain = new Chain();
		// Built from the same smoke animation's running time whose frames present later draws at
		// this animation's stateTime.
		chainAnimation = new ChainAnimation(
				assets.smokeAnimation.getRunningTime());
		door = new Door();
		warningSign = new WarningSign();
		warningSignAnimation = new WarningSignAnimation(
				assets.smokeAnimation.getRunningTime());
		// Rain
		rains = new ArrayList<Rain>(num_rain);
		for (int i = 0; i < num_rain; i++) {
			// Cycles the argument 1, 2, 3, 1, ... so 150 drops split evenly, 50 per value.
			rains.add(new Rain(i % 3 + 1));
		}
		// Two vertices and no indices: a single slanted line from (-2,-10) to (2,10), which
		// present translates and scales per drop.
		rainVertices = new Vertices(glGraphics, 2, 0, false, false);
		float[] verRain = { -2, -10, 2, 10 };
		rainVertices.setVertices(verRain, 0, verRain.length);

		// Lightning
		lightning = new Lightning();
		// A 530 by 800 quad centred on the origin, drawn as two triangles sharing the 0–2
		// diagonal.
		lightningVertices = new Vertices(glGraphics, 4, 6, false, false);
		float[] verlightning = { -265, -400, 265, -400, 265, 400, -265, 400 };
		lightningVertices.setVertices(verlightning, 0, verlightning.length);
		short[] indlightning = { 0, 1, 2, 2, 3, 0 };
		lightningVertices.setIndices(indlightning, 0, indlightning.length);

		// Only the first step's hint starts visible; the chain and door hints are shown later,
		// when the preceding item drops.
		warningSignHint = new GameHintObject(676, 416);
		warningSignHint.show();
		chainHint = new GameHintObject(527, 339);
		doorHint = new GameHintObject(397.5f, 351);
		// Single-argument hints carry only an x offset, which present adds to the camera x so
		// these scroll markers stay fixed on screen.
		leftHint = new GameHintObject(-215);
		leftHint.show();
		rightHint = new GameHintObject(205);
		rightHint.show();
		batcher = new SpriteBatcher(glGraphics, 1000);
		// Separate batcher created with the extra flag; it is used only for alpha-faded hint
		// sprites.
		alphaBatcher = new SpriteBatcher(glGraphics, 100, true);
		state = GAME_RUNNING;
		playTime = 0;
	}

	private void playMusic() {
		// Track 0 plays while the door is visible, track 1 otherwise.
		if (door.isVisible()) {
			assets.playMusic(assets.backgroundMusic[0]);
		} else {
			assets.playMusic(assets.backgroundMusic[1]);
		}
	}

	@Override
	public void resume() {
		super.resume();
		// Skips reloading and music when assets has not been created.
		if (assets != null) {
			assets.reload();
			playMusic();
		}
	}

	@Override
	public void update(float deltaTime) {

		// Objects animate here regardless of state; input handling is confined to the
		// state-specific methods.
		super.update(deltaTime);
		chain.update(deltaTime);
		chainAnimation.update(deltaTime);
		warningSign.update(deltaTime);
		warningSignAnimation.update(deltaTime);

		for (int i = 0; i < num_rain; i++) {
			rains.get(i).update(deltaTime);
		}
		lightning.update(deltaTime);
		door.update(deltaTime);
		warningSignHint.update(deltaTime);
		chainHint.update(deltaTime);
		doorHint.update(deltaTime);
		leftHint.update(deltaTime);
		rightHint.update(deltaTime);
	}

	@Override
	public void updateReady(float deltaTime) {
		super.updateReady(deltaTime);
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			switch (event.type) {
			case TouchEvent.TOUCH_UP:
				// Any touch release leaves the ready state; the converted touch point is not
				// otherwise used here.
				state = GAME_RUNNING;
				break;
			}
		}
	}

	@Override
	public void updateRunning(float deltaTime) {
		super.updateRunning(deltaTime);
		playTime += deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();

		// Completion is checked before input, so on the frame all three items finish, that frame's
		// touches are discarded, music switches to track 1 and both end buttons appear.
		if (chainAnimation.isComplete() && warningSignAnimation.isComplete()
				&& door.isComplete()) {
			state = GAME_LEVEL_END;
			Assets.stopMusic();
			assets.playMusic(assets.backgroundMusic[1]);
			againButton.show();
			nextButton.show();
		} else {
			for (int i = 0; i < len; i++) {

				TouchEvent event = touchEvents.get(i);

				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				switch (event.type) {
				case TouchEvent.TOUCH_DOWN:
					view_x = event.x;
					break;
				case TouchEvent.TOUCH_UP:
					// The three bounds are tested independently, so a release inside overlapping
					// bounds reaches more than one item.
					if (OverlapTester.pointInRectangle(warningSign.bounds,
							touchPoint)) {
						if (warningSignHint.isVisible()) {
							warningSignHint.hide();
						}
						// A result of 1 plays a click, 2 plays the drop sound and reveals the next
						// hint; any other result is silent.
						switch (warningSign.click()) {
						case 1:
							assets.playSound(assets.warningSignClickSound);
							break;
						case 2:
							assets.playSound(assets.warningSignDropSound);
							chainHint.show();
							break;
						}
					}
					if (OverlapTester.pointInRectangle(chain.bounds, touchPoint)) {
						if (chainHint.isVisible()) {
							chainHint.hide();
						}
						// The chain is told whether the sign's smoke has finished, tying its
						// progress to the previous step.
						switch (chain.click(warningSignAnimation.isComplete())) {
						case 1:
							assets.playSound(assets.chainClickSound);
							break;
						case 2:
							assets.playSound(assets.chainDropSound);
							doorHint.show();
							break;
						}
					}
					// Door taps are ignored until the chain's smoke animation has completed.
					if (chainAnimation.isComplete()
							&& OverlapTester.pointInRectangle(door.bounds,
									touchPoint)) {
						if (doorHint.isVisible()) {
							doorHint.hide();
						}
						// Only results 2 and 3 make a sound; other results are silent.
						switch (door.click()) {
						case 2:
							assets.playSound(assets.doorClickSound);
							break;
						case 3:
							assets.playSound(assets.doorOpenSound);
							break;
						}
					}
					break;
				case TouchEvent.TOUCH_DRAGGED:
					// Delta is previous minus current x: a finger moving from 300 to 280 passes
					// 20. Storing the new x keeps the next delta incremental.
					viewPoint.update(deltaTime, view_x - event.x);
					view_x = event.x;
					break;
				}
			}
		}
		// The isStarted guard starts each smoke animation once, not on every frame after the item
		// completes.
		if (chain.isComplete() && !chainAnimation.isStarted()) {
			chainAnimation.start();
		}
		if (warningSign.isComplete() && !warningSignAnimation.isStarted()) {
			warningSignAnimation.start();
		}
	}

	@Override
	public void updateLevelEnd(float deltaTime) {
		super.updateLevelEnd(deltaTime);
		// Quests 0, 1 and 2 are set for whichever of sign, chain and door completed before the
		// stage is saved.
		if (need_save) {
			if (warningSign.isComplete()) {
				setQuest(0);
			}
			if (chain.isComplete()) {
				setQuest(1);
			}
			if (door.isComplete()) {
				setQuest(2);
			}
			saveStage(1);
		}
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		GL10 gl = glGraphics.getGL();
		// The camera follows the view point, so all world-space drawing below is shifted by the
		// current pan.
		guiCam.position.set(viewPoint.position.x, viewPoint.position.y);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(assets.background);
		batcher.drawSprite(Background.INI_X, Background.INI_Y, Background.WIDTH, Background.HEIGHT, assets.backgroundRegion);
		batcher.endBatch();

		// The background is drawn opaque first; blending is enabled only for the item sheet, whose
		// sprites need alpha.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(assets.items);
		// 绘制Door
		if (door.isVisible()) {
			batcher.drawSprite(door.position.x, door.position.y, Door.WIDTH, Door.HEIGHT,
					assets.doorRegion);
		}
		// 绘制Chain
		TextureRegion chainRegion = assets.chainRegion[chain.getIndex()];
		batcher.drawSprite(chain.position.x, chain.position.y,
				chain.getWidth(), chain.getHeight(), chainRegion);

		// 绘制WaringSign
		TextureRegion warningSignRegion = assets.warningSignRegion[warningSign
				.getIndex()];
		batcher.drawSprite(warningSign.position.x, warningSign.position.y,
				warningSign.getWidth(), warningSign.getHeight(),
				warningSignRegion);

		// 绘制警告标志烟
		if (warningSignAnimation.isStarted()) {
			TextureRegion smokeRegion = assets.smokeAnimation.getKeyFrame(
					warningSignAnimation.stateTime, 1);
			// A null frame skips drawing for this frame.
			if (smokeRegion != null) {
				batcher.drawSprite(warningSignAnimation.position.x,
						warningSignAnimation.position.y, WarningSignAnimation.WIDTH, WarningSignAnimation.HEIGHT, smokeRegion);
			}
		}

		// 绘制链子烟
		if (chainAnimation.isStarted()) {
			TextureRegion smokeRegion = assets.smokeAnimation.getKeyFrame(
					chainAnimation.stateTime, 1);
			if (smokeRegion != null) {
				batcher.drawSprite(chainAnimation.position.x,
						chainAnimation.position.y, ChainAnimation.WIDTH, ChainAnimation.HEIGHT, smokeRegion);
			}
		}
		batcher.endBatch();

		// The alpha batch is opened only if at least one hint is visible.
		if (warningSignHint.isVisible() || chainHint.isVisible()
				|| doorHint.isVisible() || leftHint.isVisible()
				|| rightHint.isVisible()) {
			alphaBatcher.beginBatch(assets.items);
			if (warningSignHint.isVisible()) {
				alphaBatcher.drawSpriteWithAlpha(warningSignHint.position.x,
						warningSignHint.position.y, GameHintObject.WIDTH, GameHintObject.HEIGHT,
						warningSignHint.getAlpha(), assets.clickHintRegion);
			}
			if (chainHint.isVisible()) {
				alphaBatcher.drawSpriteWithAlpha(chainHint.position.x,
						chainHint.position.y, GameHintObject.WIDTH, GameHintObject.HEIGHT, chainHint.getAlpha(),
						assets.clickHintRegion);
			}
			if (doorHint.isVisible()) {
				alphaBatcher.drawSpriteWithAlpha(doorHint.position.x,
						doorHint.position.y, GameHintObject.WIDTH, GameHintObject.HEIGHT, doorHint.getAlpha(),
						assets.clickHintRegion);
			}
			if (leftHint.isVisible()) {
				alphaBatcher.drawSpriteWithAlpha(
						viewPoint.position.x + leftHint.position.x,
						leftHint.position.y, GameHintObject.WIDTH, GameHintObject.HEIGHT, leftHint.getAlpha(),
						assets.lScrollRegion);
			}
			if (rightHint.isVisible()) {
				alphaBatcher.drawSpriteWithAlpha(
						viewPoint.position.x + rightHint.position.x,
						rightHint.position.y, GameHintObject.WIDTH, GameHintObject.HEIGHT, rightHint.getAlpha(),
						assets.rScrollRegion);
			}

			alphaBatcher.endBatch();
		}

		// The completion overlay is drawn at the camera's x so it appears on screen wherever the
		// view is panned.
		if (againButton.isVisible() || nextButton.isVisible()) {
			drawCompleted(assets, viewPoint.position.x, score);
		}

		// Texturing is turned off before the untextured rain lines and lightning quad are drawn.
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);

		// 天气
		if (state == GAME_LEVEL_END) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// 绘制Rain
			gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
			rainVertices.bind();
			for (int i = 0; i < num_rain; i++) {
				Rain rain = rains.get(i);
				// The matrix is reset per drop so translations and scales do not accumulate; each
				// drop is offset by the camera x and scaled uniformly in x and y.
				gl.glLoadIdentity();
				gl.glLineWidth(rain.getLineWidth());
				gl.glTranslatef(rain.position.x + viewPoint.position.x,
						rain.position.y, 0);
				gl.glScalef(rain.getScale(), rain.getScale(), 1);
				rainVertices.draw(GL10.GL_LINES, 0, 2);
			}
			rainVertices.unbind();

			// 绘制Lightning
			if (lightning.getIndex() == 1) {
				gl.glColor4f(1, 1, 1, 0.5f);
				lightningVertices.bind();
				gl.glLoadIdentity();

				gl.glTranslatef(viewPoint.position.x, viewPoint.position.y, 0);
				lightningVertices.draw(GL10.GL_TRIANGLES, 0, 6);
				lightningVertices.unbind();
			}
			// Colour is restored to opaque white so later draws are not tinted grey or faded.
			gl.glColor4f(1, 1, 1, 1);

			gl.glDisable(GL10.GL_BLEND);
		}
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
		super.againStage();
		Assets.stopMusic();
		// Restarting builds a fresh screen, so every item, hint and animation returns to its
		// initial state.
		game.setScreen(new GameStage0Screen(game));
	}
	@Override
	public void nextStage() {
		super.nextStage();
		Assets.stopMusic();
		// Music is stopped before switching to the next stage's screen.
		game.setScreen(new GameStage1Screen(game));
	}
}

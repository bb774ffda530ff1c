/*
 * Shared base for stage screens. update() dispatches on state to the ready, running and level-end
 * hooks, then re-anchors the three result buttons to the camera x on every frame in every state.
 * At level end, touches are converted to world coordinates and routed to the visible buttons:
 * again returns to the running state, next posts handler messages 0 and 2, and return finishes the
 * activity. The score is the percentage of quests marked in quest, computed once by saveStage,
 * which also persists a higher stage; drawCompleted then renders that percentage and the visible
 * buttons.
 */
package com.valnelin.abschool.game;

import com.valnelin.abschool.Settings;
import com.valnelin.framework.Game;
import com.valnelin.framework.GameObject;
import com.valnelin.framework.Input;
import com.valnelin.framework.gl.Camera2D;
import com.valnelin.framework.gl.FPSCounter;
import com.valnelin.framework.gl.SpriteBatcher;
import com.valnelin.framework.impl.GLScreen;
import com.valnelin.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGameScreen extends GLScreen {
	/**
	 * GAME_PAUSED and GAME_OVER have no branch in update, so no hook runs in those states.
	 */
	protected static final int GAME_READY = 0;
	protected static final int GAME_RUNNING = 1;
	protected static final int GAME_PAUSED = 2;
	protected static final int GAME_LEVEL_END = 3;
	protected static final int GAME_OVER = 4;
	protected static final int NUM_COMPLETEDNUMBER = 3;
	
	protected Camera2D guiCam;
	protected Vector2 touchPoint;
	protected SpriteBatcher batcher;

	/**
	 * Starts at 0, which is GAME_READY.
	 */
	protected int state;
	protected float playTime;

	protected GameObject[] completedNumber;
	protected GameObject completedString;
	protected GameObject completedSymbol;
	protected AgainButton againButton;
	protected NextButton nextButton;
	protected NextButton returnButton;
	protected FPSCounter fpsCounter;
	protected boolean need_save;

	/**
	 * Ranges from 0 to 100, as set by setScore.
	 */
	protected int score;
	protected int[] quest;
	protected int stage_no;
	protected int num_quest;

	public BaseGameScreen(Game game) {
		super(game);
		guiCam = new Camera2D(glGraphics, Settings.FRUSTUM_WIDTH, Settings.FRUSTUM_HEIGHT);
		touchPoint = new Vector2();
		fpsCounter = new FPSCounter();
		
		completedNumber = new GameObject[NUM_COMPLETEDNUMBER];
		
		// x positions are relative to the camera centre (half of the 530 wide view)
		float seed = 44.5f;
		// seed moves 94 per digit, from 44.5 to 138.5, 232.5 and 326.5, giving centres at -126.5,
		// -32.5 and 61.5, all at y 528.
		for (int i=0; i<NUM_COMPLETEDNUMBER; i++) {
			seed += Assets.WIDTH_NUMBER;
			completedNumber[i] = new GameObject(seed-265.0f, Background.HEIGHT - 272.0f, Assets.WIDTH_NUMBER, Assets.HEIGHT_NUMBER);
		}
		// The symbol centre is 406.5 - 265 = 141.5; the label below it is at 367.5 - 265 = 102.5
		// and y 414.
		seed += 80;
		completedSymbol =  new GameObject(seed-265.0f, Background.HEIGHT - 272.0f, 65, 114);
		seed -= 39;
		completedString = new GameObject(seed-265.0f, Background.HEIGHT - 386.0f, 144, 28);
		againButton = new AgainButton();
		nextButton = new NextButton();
		returnButton = new NextButton();
		
		// Lets the first saveStage call compute the score and possibly save.
		need_save = true;
	}

	public int getStage_no() {
		return stage_no;
	}
    
	public void setStageQuest(int s_no) {
		// Indexes Settings.NUM_QUEST_STAGE, and every quest flag restarts at 0, so calling this
		// again clears progress.
		stage_no = s_no;
		num_quest = Settings.NUM_QUEST_STAGE[stage_no];
		quest = new int[num_quest];
    }

    public void setQuest(int quest_index) {
		// Requires setStageQuest first so quest exists; marking the same index twice leaves it at
		// 1, so it is never counted twice.
		quest[quest_index] = 1;
		Settings.setQuest(stage_no, quest_index);
    }

	public void setScore() {
		int score_value = 0;
		for (int i=0; i<num_quest; i++)
			score_value += quest[i];
		// Integer division truncates: 2 of 3 quests gives 200 / 3 = 66. A num_quest of 0 throws
		// ArithmeticException.
		score = (score_value * 100 / num_quest);
	}
	
	@Override
	public void resume() {

	}

	@Override
	public void update(float deltaTime) {

		switch (state) {
		case GAME_READY:
			updateReady(deltaTime);
			break;
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_LEVEL_END:
			updateLevelEnd(deltaTime);
			break;
		}
		
		againButton.update(guiCam.position.x);
		nextButton.update(guiCam.position.x);
		returnButton.update(guiCam.position.x);
	}

	public void updateReady(float deltaTime) {
		
	}
	
	public void updateRunning(float deltaTime) {
		
	}
	
	public void updateLevelEnd(float deltaTime) {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			// Converts to world coordinates so the point matches the button bounds that update()
			// placed relative to the camera.
			guiCam.touchToWorld(touchPoint);

			// Each event is offered to all three buttons, and hidden buttons ignore touches.
			if (againButton.isVisible() && againButton.click(event.type, touchPoint)) {
				againStage();
			}
			if (nextButton.isVisible() && nextButton.click(event.type, touchPoint)) {
				nextStage();
			}
			if (returnButton.isVisible() && returnButton.click(event.type, touchPoint))
				glGame.finish();
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	public float calculateInputAcceleration() {
		return game.getInput().getAccelX();
	}

	public void saveStage(int stage) {
		// Nothing here sets need_save back to true, and againStage does not reset it, so a replay
		// does not recompute the score.
		if (need_save) {
			setScore();
			// Settings.stage only grows, and it is saved only when a new highest stage is reached.
			if (stage > Settings.stage) {
				Settings.stage = stage;
				Settings.save();
			}
			
			need_save = false;
		}
	}

	public void againStage() {
		glGame.mHandler.sendEmptyMessage(0);
		// After message 0, play resumes and all three buttons are hidden again by init.
		state = GAME_RUNNING;
		againButton.init();
		nextButton.init();
		returnButton.init();
	}

	public void nextStage() {
		glGame.mHandler.sendEmptyMessage(0);
		glGame.mHandler.sendEmptyMessage(2);
	}

	public void drawCompleted(Assets assets, float seed, int percent) {
		int count_0= 0;
		int count_1 = 0;
		int count_2 = 0;
		
		// 66 gives count_1 6 and count_2 6; 100 gives count_0 1 with the others 0, drawing "100";
		// 5 draws "05".
		if (percent < 100) {
			count_1 = percent / 10;
			count_2 = percent % 10;
		}
		else
			count_0 = 1;
		
		// Zoom is reset to 1 before the matrices are set, so the result overlay is not scaled by
		// any game zoom.
		guiCam.zoom = 1.0f;
		guiCam.setViewportAndMatrices();

		batcher.beginBatch(assets.common);
			
		if (count_0 > 0)
			batcher.drawSprite(completedNumber[0].position.x + seed, completedNumber[0].position.y, completedNumber[0].width, completedNumber[0].height, assets.numberRegion[count_0]);
		batcher.drawSprite(completedNumber[1].position.x + seed, completedNumber[1].position.y, completedNumber[1].width, completedNumber[1].height, assets.numberRegion[count_1]);
		batcher.drawSprite(completedNumber[2].position.x + seed, completedNumber[2].position.y, completedNumber[2].width, completedNumber[2].height, assets.numberRegion[count_2]);

		batcher.drawSprite(completedSymbol.position.x + seed, completedSymbol.position.y, completedSymbol.width, completedSymbol.height, assets.percentRegion);
		batcher.drawSprite(completedString.position.x + seed, completedString.position.y, completedString.width, completedString.height, assets.completedRegion());
		
		if (againButton.isVisible())
			batcher.drawSprite(againButton.position.x, againButton.position.y, AgainButton.WIDTH, AgainButton.HEIGHT, assets.againRegion(againButton.getIndex()));
		if (nextButton.isVisible())
			batcher.drawSprite(nextButton.position.x, nextButton.position.y, AgainButton.WIDTH, AgainButton.HEIGHT, assets.nextRegion(nextButton.getIndex()));
		if (returnButton.isVisible())
			batcher.drawSprite(returnButton.position.x, returnButton.position.y, AgainButton.WIDTH, AgainButton.HEIGHT, assets.returnRegion(returnButton.getIndex()));
		
		batcher.endBatch();
	}
}

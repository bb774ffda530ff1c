/*
 * Robolectric tests of the game activity, driven through GameRun. A game started on a stage shows
 * that stage's screen, and a frame makes GL draw and texture-bind calls. The house ad activity
 * starts on a launch with the full-ad flag and after handler message 2, but not after message 0.
 */
package com.valnelin.abschool.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valnelin.abschool.game.stage3.GameStage3Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startsOnTheRequestedStageAndDrawsThroughTheGl() {
		// This constructor uses the default game class with the full ad off, so nothing is started
		// at launch.
		GameRun run = new GameRun(3);
		assertTrue(run.screen() instanceof GameStage3Screen);
		assertNull(shadowOf(run.game).getNextStartedActivity());

		// Cleared so only the calls of the next frame are counted.
		run.gl.calls.clear();
		run.frame();
		assertFalse(run.gl.calls("glDrawElements").isEmpty());
		assertFalse(run.gl.calls("glBindTexture").isEmpty());
	}

	@Test
	public void houseAdShowsOnAStartWithTheFullAdAndOnTheNextStage() {
		GameRun run = new GameRun(GameActivityWithAD_AdMixer.class, 0, true);
		assertEquals(ValnelinAdActivity.class.getName(), shadowOf(run.game).getNextStartedActivity().getComponent().getClassName());

		// Each frame idles the main looper, so the message is handled before the check: message 0
		// starts no ad, while message 2 starts the house ad.
		run.game.mHandler.sendEmptyMessage(0);
		run.frame();
		assertNull(shadowOf(run.game).getNextStartedActivity());

		run.game.mHandler.sendEmptyMessage(2);
		run.frame();
		assertEquals(ValnelinAdActivity.class.getName(), shadowOf(run.game).getNextStartedActivity().getComponent().getClassName());
	}
}

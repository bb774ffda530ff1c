package com.valnelin.abschool.game.stage2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage3.GameStage3Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage2Test {
	private GameRun run;

	private GameStage2Screen screen() {
		return (GameStage2Screen) run.screen();
	}

	/**
	 * The plug, the window and the light touched once each before the ball brings out the skull;
	 * once the ball has rolled to the middle the skull is tapped away, or left; the three are
	 * finished and the ball then bounces off.
	 */
	private void solve(boolean tapSkull) {
		run.panTo(759);
		run.taps(855, 686, 1);
		run.panTo(265);
		run.taps(56, 534, 1);
		run.taps(396, 732, 1);
		run.panTo(512);
		run.tap(650, 149);
		run.play(4.5f);
		assertTrue(screen().skull.isVisible());
		// The skull's position is read again before each tap, so a skull that moves is still hit.
		if (tapSkull) for (int i = 0; i < 5; i++) run.taps(screen().skull.position.x, screen().skull.position.y, 1);
		run.play(1);

		// Counting the one touch each got before, the three items take four, seven and six taps in
		// all.
		run.panTo(759);
		run.taps(855, 686, 3);
		run.panTo(265);
		run.taps(56, 534, 6);
		run.taps(396, 732, 5);
		run.play(5);
		run.panTo(400);
		// The ball's position is read after the pan, just before the tap.
		run.tap(screen().basketball.position.x, screen().basketball.position.y);
		run.play(9);
	}

	@Test
	public void plugWindowLightSkullAndBall() {
		run = new GameRun(2);

		// a touch on the floor, where no item is, does nothing
		run.taps(300, 30, 3);
		assertFalse(run.levelEnd());

		solve(true);
		assertTrue(screen().basketball.isComplete());
		run.assertLevelEnd(100, 0, 1, 2, 3, 4);
		run.assertAgain(() -> solve(true));
		run.assertNext(GameStage3Screen.class);
	}

	@Test
	public void aSkullShownButNotTappedAwayIsNoQuest() {
		run = new GameRun(2);
		solve(false);
		assertTrue(screen().skull.isVisible());
		// Leaving the skull drops the first figure from 100 to 80 and leaves out the 4.
		run.assertLevelEnd(80, 0, 1, 2, 3);
	}
}

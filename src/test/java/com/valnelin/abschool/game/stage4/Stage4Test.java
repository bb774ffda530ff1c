package com.valnelin.abschool.game.stage4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage5.GameStage5Screen;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage4Test {
	private final TimeZone zone = TimeZone.getDefault();
	private GameRun run;

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private GameStage4Screen screen() {
		return (GameStage4Screen) run.screen();
	}

	/**
	 * The door lets the ghost out; with the bottle up, at night, the ghost comes close and goes
	 * after two rounds of four taps; the tap then bleeds, and the mirror, once both are done,
	 * bursts and shows what it hides on its third look.
	 */
	private void solve() {
		run.drag(200, 112, 400);
		run.taps(705, 552, 6);
		run.play(5.5f);
		run.tap(817, 153);
		run.play(2);
		run.tap(715, 535);
		run.play(3);
		// The first of the two rounds of four taps on the ghost.
		run.taps(503, 400, 4);
		run.play(3);
		run.taps(503, 400, 4);
		run.play(3);
		assertTrue(screen().ghostCloseup.isComplete());

		run.taps(423, 412, 4);
		run.play(5.5f);
		run.taps(396, 595, 5);
		run.play(1);
		// Three looks at the mirror, each closed again by the tap at (600, 400).
		for (int i = 0; i < 3; i++) {
			run.taps(396, 595, 1);
			run.taps(600, 400, 1);
		}
		run.play(5.5f);
		run.play(6);
	}

	@Test
	public void doorGhostTapAndMirror() {
		// The clock is set to night before the stage is made.
		GameRun.clockAt(22);
		run = new GameRun(4);

		// the mirror takes no count before the blood and the ghost; a touch on the floor does nothing
		run.taps(396, 595, 6);
		run.taps(300, 30, 2);
		assertEquals(0, screen().mirror.click_count);
		assertFalse(run.levelEnd());

		solve();
		run.assertLevelEnd(100, 0, 1, 2, 3);
		run.assertAgain(this::solve);
		run.assertNext(GameStage5Screen.class);
	}
}

package com.valnelin.abschool.game.stage0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage1.GameStage1Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage0Test {
	private GameRun run;

	private GameStage0Screen screen() {
		return (GameStage0Screen) run.screen();
	}

	/**
	 * The sign drops after four taps, the chain after five once the sign's smoke is gone, the
	 * door opens on the sixth tap once the chain's smoke is gone.
	 */
	private void solve() {
		run.taps(676, 416, 4);
		run.play(1.5f);
		run.taps(527, 339, 5);
		run.play(1.5f);
		run.taps(350, 351, 6);
		// The 2.5 s let the door's opening finish before isComplete is checked.
		run.play(2.5f);
	}

	@Test
	public void theGateOpensSignChainDoor() {
		run = new GameRun(0);

		// the chain and the door wait for the item before them; a touch elsewhere does nothing
		run.taps(527, 339, 6);
		run.taps(350, 351, 7);
		run.taps(900, 700, 2);
		// A count of 0 shows the early taps on the chain were not kept for later.
		assertEquals(0, screen().chain.click_count);
		assertFalse(screen().door.isComplete());
		assertFalse(run.levelEnd());

		solve();
		assertTrue(screen().door.isComplete());
		run.assertLevelEnd(100, 0, 1, 2);
		run.assertAgain(this::solve);
		run.assertNext(GameStage1Screen.class);
	}
}

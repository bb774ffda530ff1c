package com.valnelin.abschool.game.stage3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage4.GameStage4Screen;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage3Test {
	/**
	 * The default time zone is kept here and put back after each test, so a zone set during one
	 * test does not reach the others.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private GameRun run;

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private GameStage3Screen screen() {
		return (GameStage3Screen) run.screen();
	}

	/**
	 * A tap on the open door at the moment the lightning lights the room.
	 */
	private void tapDoorInLightning() {
		// Gives up after 300 frames and taps anyway; the assertions after it then fail instead of
		// the loop hanging.
		for (int i = 0; i < 300 && screen().background.getIndex() != 1; i++) run.frame();
		run.tap(320, 461);
	}

	private void solve() {
		run.taps(333, 443, 6);
		solveFromOpenDoor();
	}

	/**
	 * At night, in the lightning, the leg comes through the open door and goes after three taps,
	 * each after its bubble.
	 */
	private void solveFromOpenDoor() {
		tapDoorInLightning();
		// These two calls give the leg three taps, the first after 1.5 s and the other two after
		// 1.2 s.
		run.tapsAfter(1.5f, 512, 500, 1);
		run.tapsAfter(1.2f, 512, 500, 2);
		run.play(1.2f);
		assertTrue(screen().leg.isComplete());

		// the TV shows its zoom four times, the fourth with the hand, and explodes on the fifth tap
		for (int i = 0; i < 4; i++) {
			run.tap(696, 346);
			// The fourth zoom, the one with the hand, takes three taps to close instead of one.
			run.taps(512, 400, i == 3 ? 3 : 1);
		}
		run.tap(696, 346);
		run.play(2.5f);

		// the answer sheet shows what is under it after a long rubbing
		run.tap(599, 98);
		// Twelve drags of 300 pixels make the long rubbing.
		for (int i = 0; i < 12; i++) run.drag(10, 310, 209);
		run.play(3.5f);

		// the record is stamped on its fourth showing
		for (int i = 0; i < 4; i++) {
			run.tap(376, 236);
			run.play(1.2f);
			run.taps(512, 400, i == 3 ? 3 : 1);
		}
		run.play(0.5f);
	}

	@Test
	public void doorLegTvSheetAndRecord() {
		run = new GameRun(3);

		// the door opens on the sixth knock; by day it shows no leg; a touch on the bare wall does
		// nothing
		GameRun.clockAt(12);
		run.taps(333, 443, 6);
		tapDoorInLightning();
		run.taps(512, 700, 2);
		assertFalse(screen().leg.isVisible());
		assertFalse(run.levelEnd());

		GameRun.clockAt(22);
		solveFromOpenDoor();
		run.assertLevelEnd(100, 0, 1, 2, 3, 4);
		// The repeat starts with a closed door again, so it knocks first.
		run.assertAgain(this::solve);
		run.assertNext(GameStage4Screen.class);
	}
}

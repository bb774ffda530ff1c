package com.valnelin.abschool.game.stage7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.valnelin.abschool.Settings;
import com.valnelin.abschool.game.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage7Test {
	private GameRun run;

	private GameStage7Screen screen() {
		return (GameStage7Screen) run.screen();
	}

	/**
	 * A specimen seen close up and closed again.
	 */
	private void look(float x, float y) {
		run.tap(x, y);
		run.play(1.1f);
		run.tap(759, 400);
	}

	/**
	 * The lamp is switched on five times before the microscope shows the cells; the specimens are
	 * looked at from the chicken to the parasite, whose jar then bursts; the voicemail is played;
	 * the fifth look at the body, held for two seconds, breaks the glass.
	 */
	private void solve() {
		run.panTo(600);
		// Nine taps switch the lamp on five times (on at taps 1, 3, 5, 7 and 9), if each tap turns
		// it on or off.
		run.taps(421, 423, 9);
		run.panTo(759);
		run.tap(910, 395);
		run.play(4.5f);

		// The four specimens left to right, from the chicken to the parasite.
		look(704, 545);
		look(756, 546);
		look(816, 544);
		look(884, 542);
		// the slowest parasite leaves the screen within 21 s
		run.play(21);
		run.tap(759, 400);
		assertTrue(screen().parasitesAnimation.isComplete());

		run.play(15);
		run.tap(759, 770);
		run.tap(677, 349);
		run.play(10.5f);

		for (int i = 0; i < 4; i++) look(628, 483);
		run.tap(628, 483);
		run.play(1.1f);
		// toView turns world into view coordinates, since touch() takes raw view positions.
		int[] p = run.toView(759, 374);
		run.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		// Held 2.5 s, longer than the two seconds the glass needs.
		run.play(2.5f);
		run.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		run.play(4);
		assertTrue(screen().bodyHand.isComplete());
		run.play(18);
	}

	@Test
	public void lampSpecimensVoicemailAndBodyEndTheGame() {
		run = new GameRun(7);

		// the microscope shows nothing before the lamp is done; a touch on the floor does nothing
		run.panTo(759);
		run.taps(910, 395, 2);
		run.taps(700, 30, 2);
		assertFalse(screen().cellassociationAnimation.isStarted());
		assertFalse(run.levelEnd());

		solve();
		run.assertLevelEnd(100, 0, 1, 2, 3, 4);
		// Not perfect yet, as the other stages' quests are not all done.
		assertFalse(screen().perfect);

		// with every quest of the game done the ending is the perfect one
		for (int q = 0; q < Settings.NUM_QUEST; q++) Settings.quest[q] = 1;
		run.assertAgain(this::solve);
		assertTrue(screen().perfect);

		run.tapReturn();
		assertTrue(run.game.isFinishing());
	}
}

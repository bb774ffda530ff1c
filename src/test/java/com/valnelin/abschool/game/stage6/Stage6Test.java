package com.valnelin.abschool.game.stage6;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage7.GameStage7Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage6Test {
	private GameRun run;

	private GameStage6Screen screen() {
		return (GameStage6Screen) run.screen();
	}

	/**
	 * Looking away from the bed and back six times brings the ghost; the curtain then brings the
	 * nurse, who goes after three taps; the rope falls on the fifth pull and the ghost hangs upside
	 * down until tapped four times with the phone upright; the eye chart shows its secret on the
	 * third look and the drip bursts on the fourth tap.
	 */
	private void solve() {
		// Six turns away from the bed and back.
		for (int i = 0; i < 6; i++) {
			run.panTo(265);
			run.panTo(759);
		}
		run.play(1.5f);
		assertTrue(screen().standingGhost.isComplete());

		run.panTo(265);
		run.tap(146, 328);
		run.play(0.5f);
		run.taps(265, 400, 3);
		run.play(0.5f);
		// Five pulls on the rope, 1.1 s apart.
		run.tapsAfter(1.1f, 505, 700, 5);
		run.play(2.5f);
		// A pitch of 90 holds the phone upright for the four taps, then it is level again.
		run.sense(Sensor.TYPE_ORIENTATION, 0, 90, 0);
		run.taps(400, 457, 4);
		run.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
		run.play(2);
		assertTrue(screen().invertedGhost.isComplete());

		run.panTo(759);
		// Three looks at the eye chart, each closed again by the tap at (759, 400).
		for (int i = 0; i < 3; i++) {
			run.tap(967, 597);
			run.tap(759, 400);
		}
		run.play(5.5f);
		run.panTo(512);
		run.tap(415, 512);
		// Four taps on the drip 1.1 s apart, then one more after 2.1 s.
		run.tapsAfter(1.1f, 512, 400, 4);
		run.tapsAfter(2.1f, 512, 400, 1);
		run.play(0.5f);
	}

	@Test
	public void ghostNurseRopeEyechartAndDrip() {
		run = new GameRun(6);

		// the curtain brings no nurse before the ghost stands there; a touch on the floor does nothing
		run.panTo(265);
		run.taps(146, 328, 2);
		run.taps(400, 30, 2);
		assertFalse(screen().nurse.isVisible());
		assertFalse(run.levelEnd());

		solve();
		run.assertLevelEnd(100, 0, 1, 2, 3, 4, 5);
		run.assertAgain(this::solve);
		run.assertNext(GameStage7Screen.class);
	}
}

package com.valnelin.abschool.game.stage1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage1.item.Fly;
import com.valnelin.abschool.game.stage2.GameStage2Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage1Test {
	private GameRun run;

	private GameStage1Screen screen() {
		return (GameStage1Screen) run.screen();
	}

	/**
	 * Swings the view to the left end, where the portrait shows, and back to the right end.
	 */
	private void swing() {
		for (int i = 0; i < 2; i++) run.drag(10, 310, 100);
		for (int i = 0; i < 2; i++) run.drag(310, 10, 100);
	}

	private void killFlies(int count) {
		for (Fly fly : screen().flies) {
			if (count > 0 && fly.state == Fly.ALIVE) {
				run.tap(fly.position.x, fly.position.y);
				count--;
			}
		}
		// Fails when fewer flies than asked were alive to tap.
		assertEquals(0, count);
	}

	private void solve() {
		// The test swings once before calling this, so the portrait has had thirteen swings by the
		// check.
		for (int i = 0; i < 12; i++) swing();
		assertTrue(screen().portrait.isComplete());
		// Each of the five taps gets 3.2 s to play out before the next.
		for (int i = 0; i < 5; i++) {
			run.tap(654, 56);
			run.play(3.2f);
		}
		killFlies(4);
		run.tap(560, 165);
		run.play(1);
		run.taps(700, 400, 3);
		run.play(1);
		assertTrue(screen().guard.isComplete());
		killFlies(3);
		run.play(5);

		// a shake: the acceleration changes by 20 within 150 ms
		run.sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
		run.play(0.15f);
		run.sense(Sensor.TYPE_ACCELEROMETER, 20, 0, 9.8f);
		run.play(2);
	}

	@Test
	public void portraitFilmFliesGuardAndSpider() {
		run = new GameRun(1);

		// the shadow calls the guard only once the portrait has turned; a touch elsewhere does nothing
		swing();
		run.tap(560, 165);
		run.tap(300, 700);
		// One swing does not turn the portrait, so the tap on the shadow must not bring the guard.
		assertFalse(screen().guard.isVisible());
		assertFalse(run.levelEnd());

		solve();
		assertTrue(screen().spider.isComplete());
		run.assertLevelEnd(100, 0, 1, 2, 3, 4);
		run.assertAgain(this::solve);
		run.assertNext(GameStage2Screen.class);
	}
}

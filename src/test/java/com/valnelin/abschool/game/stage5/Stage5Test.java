package com.valnelin.abschool.game.stage5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.valnelin.abschool.game.GameRun;
import com.valnelin.abschool.game.stage6.GameStage6Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Stage5Test {
	private GameRun run;

	private GameStage5Screen screen() {
		return (GameStage5Screen) run.screen();
	}

	/**
	 * The drawing, taken with the phone level, is turned face down and read; the blackboard is
	 * scratched three times, then the casts are looked at in their order (the second one pages
	 * while the board shows three scratches); the sketchbook is leafed through; three more
	 * scratches, and the arm comes for the one who taps the floor.
	 */
	private void solve() {
		run.panTo(759);
		run.tap(962, 363);
		// A pitch of 178 lays the phone face down.
		run.sense(Sensor.TYPE_ORIENTATION, 0, 178, 0);
		// One frame lets the screen take the face-down reading before the phone is level again.
		run.frame();
		run.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
		run.taps(759, 400, 3);
		assertTrue(screen().drawingZoom.isComplete());
		// Three scratches on the blackboard, each 2.6 s after the last.
		run.tapsAfter(2.6f, 953, 542, 3);

		run.panTo(265);
		run.tap(238, 564);
		run.tap(134, 396);
		run.tapsAfter(1.1f, 265, 400, 1);
		run.tap(266, 393);
		run.tapsAfter(1.1f, 265, 400, 3);
		run.tap(414, 389);
		run.play(5);
		run.tap(265, 400);
		run.tap(400, 356);
		run.tapsAfter(1.1f, 265, 400, 5);

		run.panTo(759);
		// The three further scratches the arm waits for.
		run.tapsAfter(2.6f, 953, 542, 3);
		run.play(1);
		run.taps(512, -400, 4);
		run.play(3);
	}

	@Test
	public void drawingCastsSketchbookAndBlackboard() {
		run = new GameRun(5);

		// the drawing is not taken while the phone is tilted; a touch on the floor does nothing
		run.panTo(759);
		// A pitch of 40 counts as tilted, so these taps must not take the drawing.
		run.sense(Sensor.TYPE_ORIENTATION, 0, 40, 0);
		run.taps(962, 363, 3);
		run.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
		run.taps(700, 30, 2);
		assertFalse(screen().drawingZoom.isVisible());
		assertFalse(run.levelEnd());

		solve();
		run.assertLevelEnd(100, 0, 1, 2, 3, 4);
		run.assertAgain(this::solve);
		run.assertNext(GameStage6Screen.class);
	}
}

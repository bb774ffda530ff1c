/*
 * Checks the stage picker. With stage 2 reached and three quests set, stages up to 2 are enabled.
 * A tap opens the game with the stage number and the full-ad flag, and the completion percentage
 * shows as digit images.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.valnelin.abschool.game.GameActivityWithAD_Amazon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {
	/**
	 * Returns the resource id that the image's drawable was created from.
	 */
	private int drawn(ContinueActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void reachedStagesOpenTheGameWithTheFullAdAndTheScoreShows() {
		// Drops cached preferences so the values below are saved fresh for this test.
		Settings.mPreferences = null;
		Settings.load(RuntimeEnvironment.getApplication());
		// Reaching stage 2 enables btn_stage2 but leaves btn_stage3 and later disabled.
		Settings.stage = 2;
		Settings.save();
		Settings.setQuest(0, 0);
		Settings.setQuest(0, 1);
		Settings.setQuest(1, 0);

		ContinueActivity activity = Robolectric.setupActivity(ContinueActivity.class);
		assertTrue(activity.findViewById(R.id.btn_stage2).isEnabled());
		assertFalse(activity.findViewById(R.id.btn_stage3).isEnabled());
		assertFalse(activity.findViewById(R.id.btn_stage7).isEnabled());

		activity.findViewById(R.id.btn_stage1).performClick();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivityWithAD_Amazon.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra(BaseActivity.GAME_STAGE, -1));
		assertTrue(game.getBooleanExtra(BaseActivity.SHOW_FULL_AD, false));

		// 3 of 38 quests: 07%
		assertEquals(View.GONE, activity.findViewById(R.id.img_score1).getVisibility());
		// The hundreds digit is hidden, the tens digit shows 0, and the units digit shows 7.
		assertEquals(R.drawable.number_0, drawn(activity, R.id.img_score2));
		assertEquals(R.drawable.number_7, drawn(activity, R.id.img_score3));
		assertEquals(R.drawable.number_percent, drawn(activity, R.id.img_percent));
	}
}

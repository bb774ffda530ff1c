/*
 * Tests of the static state in Settings: flat quest indexing across stages, storing a quest once,
 * the score from stored quests, and saving and loading the stage and options. setUp clears the
 * cached preferences and loads from this test's application, so each test starts from default
 * values.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Settings.mPreferences = null;
		Settings.load(context);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(Settings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Test
	public void questIndexCountsEveryEarlierStage() {
		// The flat index is the count of quests in all earlier stages plus the quest number: (2,
		// 1) gives 9, so stages 0 and 1 hold 8; (7, 4) gives 37, the last of 38.
		assertEquals(38, Settings.NUM_QUEST);
		assertEquals(2, Settings.getQuestIndex(0, 2));
		assertEquals(9, Settings.getQuestIndex(2, 1));
		assertEquals(37, Settings.getQuestIndex(7, 4));
	}

	@Test
	public void setQuestStoresOnceAndScoreCountsIt() {
		Settings.setQuest(2, 1);
		assertEquals(1, Settings.getQuest(2, 1));
		assertEquals(0, Settings.getQuest(2, 0));
		// Each quest is stored under "quest_" plus its flat index, so (2, 1) becomes quest_9.
		assertEquals(1, prefs().getInt("quest_9", 0));

		// a quest is stored once: a cleared stored value is not written back
		prefs().edit().putInt("quest_9", 0).commit();
		// A quest already set in memory is not written again, so the stored value cleared above
		// stays 0.
		Settings.setQuest(2, 1);
		assertEquals(0, prefs().getInt("quest_9", -1));

		// an index past the last quest is ignored
		Settings.setQuest(7, 5);
		assertEquals(0, Settings.getQuest(7, 5));

		// The one quest set gives 2; setting indices 0 to 18, which include 9, makes 19 quests and
		// a score of 50.
		assertEquals(2, Settings.getScore());
		for (int i = 0; i < 19; i++) Settings.quest[i] = 1;
		assertEquals(50, Settings.getScore());
	}

	@Test
	public void saveAndLoadKeepStageAndOptions() {
		assertEquals("en", Settings.lang_cd);
		Settings.stage = 4;
		Settings.musicEnable = false;
		Settings.vibrationEnable = false;
		Settings.save();
		// setQuest stores on its own, after the save.
		Settings.setQuest(1, 0);

		Settings.stage = 0;
		Settings.musicEnable = true;
		Arrays.fill(Settings.quest, 0);
		// Loading restores stage and options from the save and the quest from its own key; (1, 0)
		// is flat index 3, so stage 0 holds 3 quests.
		Settings.load(context);

		assertEquals(4, Settings.stage);
		assertFalse(Settings.musicEnable);
		assertFalse(Settings.vibrationEnable);
		assertEquals(1, Settings.getQuest(1, 0));
		assertEquals(1, Settings.quest[3]);
	}
}

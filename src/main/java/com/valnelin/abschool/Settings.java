/*
 * Keeps the game's settings and quest progress in static fields backed by one private
 * SharedPreferences file. load must run first, because it creates the preferences handle and reads
 * music, sound, vibration, stage and every quest flag into memory; all the one-argument writers go
 * through that handle. save writes the settings and stage back, while setQuest stores each quest
 * the moment it is first completed. getQuestIndex numbers quests across stages, and getScore turns
 * the completed flags into a percentage.
 */
package com.valnelin.abschool;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnelin.abschool.util.CommonUtil;

import java.util.Calendar;
import java.util.Random;

public class Settings {
	public static final float WORLD_WIDTH = 1024.0f;
	public static final float WORLD_HEIGHT = 800.0f;
	public static final float FRUSTUM_WIDTH = 530f;
	public static final float FRUSTUM_HEIGHT = 800.0f;

	public static final float SCORE_WIDTH = 347f;
	public static final float SCORE_Y = 528f;
	public static final float BUTTON_Y = 317f;

	public static final String SHARED_PREFS_NAME = "sorumg";
	public static final String LANG_KO = "ko";
	public static final String LANG_JA = "ja";
	public static final String LANG_ZH = "zh";
	public static final String LANG_EN = "en";
	public static final String LANG_RU = "ru";

	public static SharedPreferences mPreferences;

	public static final String MUSIC = "bgmusic";
	public static final String SOUND = "sound";
	public static final String VIBRATION = "vibration";

	public static final String STAGE = "stage";
	public static final String QUEST = "quest_";

	// NOTE
	// Edit NUM_QUEST_STAGE for adding quest.
	public static final int[] NUM_QUEST_STAGE = { 3, 5, 5, 5, 4, 5, 6, 5 };
	public static final int NUM_QUEST = NUM_QUEST_STAGE[0]
			+ NUM_QUEST_STAGE[1] + NUM_QUEST_STAGE[2] + NUM_QUEST_STAGE[3]
			+ NUM_QUEST_STAGE[4] + NUM_QUEST_STAGE[5] + NUM_QUEST_STAGE[6]
			+ NUM_QUEST_STAGE[7];

	public static boolean musicEnable = true;
	public static boolean soundEnable = true;
	public static boolean vibrationEnable = true;

	public static int stage = 0;
	public static int[] quest = new int[NUM_QUEST];

	public static final Random rnd = new Random();

	public static String lang_cd = "";

	public static void load (Context context) {
		try {
			// The handle is fetched once and reused by every later load and write.
			if (mPreferences == null) {
				mPreferences = context.getSharedPreferences(SHARED_PREFS_NAME,
						Context.MODE_PRIVATE);
			}

			musicEnable = mPreferences.getBoolean(MUSIC, true);
			soundEnable = mPreferences.getBoolean(SOUND, true);
			vibrationEnable = mPreferences.getBoolean(VIBRATION, true);

			stage = mPreferences.getInt(STAGE, 0);

			// The language code comes from a string resource rather than from stored preferences,
			// so it follows the resources the app runs with.
			lang_cd = context.getString(R.string.lang_cd);

			for (int i = 0; i < NUM_QUEST; i++) {
				quest[i] = mPreferences.getInt(QUEST + i, 0);
			}
		}
		catch (Exception e) {
			CommonUtil.logPrintStackTrace(e);
		}
	}

	public static int getScore() {
		int score = 0;

		for (int i = 0; i < NUM_QUEST; i++) {
			score += quest[i];
		}

		// Integer percentage of quests done, with fractions dropped: 19 of 38 gives 19 * 100 / 38
		// = 50.
		return score * 100 / NUM_QUEST;
	}

	/**
	 * Quest flags are not written here; setQuest stores them as they change.
	 */
	public static void save() {
		try {
			setSharedPreferences(MUSIC, musicEnable);
			setSharedPreferences(SOUND, soundEnable);
			setSharedPreferences(VIBRATION, vibrationEnable);
			setSharedPreferences(STAGE, stage);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Returns the Quest
	 */
	public static int getQuest (int s_no, int q_no) {
		int quest_index = 0;
		int quest_value = 0;

		quest_index = getQuestIndex(s_no, q_no);

		if (quest_index < NUM_QUEST) {
			quest_value = quest[quest_index];
		}

		return quest_value;
	}

	public static void setQuest (int s_no, int q_no) {
		int quest_index = getQuestIndex(s_no, q_no);

		// A quest only moves from 0 to 1, so repeat calls neither write again nor undo it.
		if (quest_index < NUM_QUEST) {
			if (quest[quest_index] == 0) {
				quest[quest_index] = 1;
				setSharedPreferences(QUEST + quest_index, 1);
			}
		}
	}

	/**
	 * Adds the quest counts of all earlier stages to q_no: stage 2, quest 1 gives 3 + 5 + 1 = 9.
	 */
	public static int getQuestIndex (int s_no, int q_no) {
		int quest_index = 0;

		for (int i = 0; i < s_no; i++) {
			quest_index += NUM_QUEST_STAGE[i];
		}
		quest_index += q_no;

		return quest_index;
	}

	/**
	 * SharedPreferences.
	 */
	public static void setSharedPreferences(String key, String value) {
		setSharedPreferences(mPreferences, key, value);
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, String value) {
		SharedPreferences.Editor sEdit = sharedPreferences.edit();
		sEdit.putString(key, value);
		// commit writes synchronously before it returns.
		sEdit.commit();
	}

	public static void setSharedPreferences(String key, boolean value) {
		setSharedPreferences(mPreferences, key, value);
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, boolean value) {
		SharedPreferences.Editor sEdit = sharedPreferences.edit();
		sEdit.putBoolean(key, value);
		sEdit.commit();
	}

	public static void setSharedPreferences(String key, int value) {
		setSharedPreferences(mPreferences, key, value);
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, int value) {
		SharedPreferences.Editor sEdit = sharedPreferences.edit();
		sEdit.putInt(key, value);
		sEdit.commit();
	}

	public static boolean isAppearanceTime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// True from 21:00 through 03:59 by the device clock.
		if (hour > 20 || hour < 4) {
			return true;
		}
		return false;
	}

	public static boolean isKorean() {
		return Settings.LANG_KO.equals(Settings.lang_cd);
	}

	public static boolean isJapanese() {
		return Settings.LANG_JA.equals(Settings.lang_cd);
	}

	public static boolean isChinese() {
		return Settings.LANG_ZH.equals(Settings.lang_cd);
	}
}

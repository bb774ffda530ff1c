package com.valnelin.abschool.model.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database; it holds the settings table that SettingDAO reads and writes.
 */
public class LogDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "sorum.db";
	/**
	 * onUpgrade is empty, so raising this version leaves an existing settings table unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	public LogDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// set_id is the primary key, so each setting has one row and a second insert with the same
		// id fails.
		db.execSQL("create table settings (set_id text primary key, set_value text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

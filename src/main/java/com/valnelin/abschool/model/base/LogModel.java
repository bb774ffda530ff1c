package com.valnelin.abschool.model.base;

import android.database.sqlite.SQLiteDatabase;

import com.valnelin.abschool.model.CommonDAO;

/**
 * Base of the DAOs: the shared helper, set once by the launcher, and the database last opened
 * through it.
 */
public class LogModel {
	protected static LogDatabase helper;
	protected static SQLiteDatabase database;

	/**
	 * Must be called before countRecord, since helper is null until then.
	 */
	public static void setDatabase(LogDatabase logDatabase) {
		helper = logDatabase;
	}

	public static int countRecord(String target_field, String table_name) {
		// database is passed as it is, which is null until some DAO has opened it.
		return CommonDAO.countRecord(helper, database, target_field, table_name);
	}

	public static int countRecord(String target_field, String table_name, String search_field, String search_value) {
		return CommonDAO.countRecord(helper, database, target_field, table_name, search_field, search_value);
	}
}

/*
 * Reads and writes string settings in the settings table keyed by set_id, using the helper and
 * database fields inherited from LogModel. Each call opens the database itself and closes the
 * helper before returning, so every call reopens it.
 */
package com.valnelin.abschool.model;

import android.database.Cursor;

import com.valnelin.abschool.model.base.LogModel;

public class SettingDAO extends LogModel {
	public static int count() {
		return countRecord("set_id", "settings");
	}

	public static int count(String set_id) {
		return countRecord("set_id", "settings", "set_id", set_id);
	}

	public static String getValue(String set_id) {
		return getValue(set_id, "");
	}

	/**
	 * Returns default_value when no row matches; if several rows matched, the last one read would
	 * win.
	 */
	public static String getValue(String set_id, String default_value) {
		String retval = default_value;
		String query = " select  set_value from  settings where set_id = ?";
		database = helper.getReadableDatabase();
		Cursor crs = database.rawQuery(query, new String[] {set_id});
		
		while (crs.moveToNext()) {
			retval = crs.getString(crs.getColumnIndex("set_value"));
		}

		crs.close();
		helper.close();
		return retval;
	}

	public static void setValue(String set_id, String set_value) {
		// Uses update when a row with this set_id already exists and insert otherwise; the check
		// and the write each open and close the database separately.
		if (count(set_id) > 0) 
			update(set_id, set_value);
		else 
			insert(set_id, set_value);
	}

	public static void insert(String set_id, String set_value) {
		String query = " insert into settings (set_id, set_value) values(?, ?)";
		database = helper.getWritableDatabase();
		database.execSQL(query, new String[] {set_id, set_value});
		helper.close();
	}

	public static void update(String set_id, String set_value) {
		String query = " update settings set  set_value = ? where set_id = ?";
		database = helper.getWritableDatabase();
		database.execSQL(query, new String[] {set_value, set_id});
		helper.close();
	}

	public static void delete(String set_id) {
		database = helper.getWritableDatabase();
		String query = "delete from settings where set_id = ? ";
		database.execSQL(query, new String[] {set_id});
		helper.close();
	}

}

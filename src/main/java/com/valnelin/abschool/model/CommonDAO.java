/*
 * Counts the rows of a table with a raw count query, optionally filtered by one column equal to a
 * bound value, and closes the cursor and the helper before returning.
 */
package com.valnelin.abschool.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommonDAO {
	public static int countRecord(SQLiteOpenHelper helper, SQLiteDatabase db, String target_field, String table_name) {
		return countRecord(helper, db, target_field, table_name, "", "");
	}

	public static int countRecord(SQLiteOpenHelper helper, SQLiteDatabase db, String target_field, String table_name, 
		String search_field, String search_value) {
		String[] arg_values = null;
		String query = " select  count(" + target_field + ") as cnt from  " + table_name;
		
		// An empty search_field drops the where clause and passes null arguments; a null one would
		// throw here.
		if (search_field.length() > 0) {
			query += " where " + search_field + " = ?";
			arg_values = new String[] {search_value};
		}
		
		Cursor crs = helper.getReadableDatabase().rawQuery(query, arg_values);

		int retval = 0;
		while (crs.moveToNext()) {
			retval = crs.getInt(crs.getColumnIndex("cnt"));
		}

		crs.close();
		helper.close();
		return retval;
	}
}

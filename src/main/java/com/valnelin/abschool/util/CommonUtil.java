/*
 * Static helpers for logging, saving single preference values, lenient number and JSON reads, HTTP
 * timeouts and encrypting values sent to the server. The number and JSON readers turn missing or
 * bad input into 0, "" or false instead of throwing. This lets callers read server replies field
 * by field without checks.
 */
package com.valnelin.abschool.util;

import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the activities and the push service.
 */
public class CommonUtil {
	private static final String TAG = "sorum";
	private static final int TIMEOUT_MILLIS = 10000;

	public static void logPrintStackTrace(Exception e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, String value) {
		// commit() writes synchronously, so the caller waits until the value is stored.
		sharedPreferences.edit().putString(key, value).commit();
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static void setSharedPreferences(SharedPreferences sharedPreferences, String key, long value) {
		sharedPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * 0 for a null or malformed number.
	 */
	public static int toInt(String value) {
		try {
			// Trimming lets " 42 " parse as 42. A null value throws inside the try, as do "4.2"
			// and an out-of-range number, and all of these return 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long toLong(String value) {
		try {
			// Same rules as toInt, with long range.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * "" for a missing or null field.
	 */
	public static String getJsonString(JSONObject record, String name) {
		// isNull is true both for an absent key and for a JSON null. Both give "" instead of the
		// text "null".
		if (record == null || record.isNull(name)) return "";
		return record.optString(name, "");
	}

	/**
	 * An empty array for a missing field.
	 */
	public static JSONArray getJsonArray(JSONObject record, String name) {
		// The record must not be null here, unlike in getJsonString.
		JSONArray array = record.optJSONArray(name);
		return array == null ? new JSONArray() : array;
	}

	/**
	 * true, "true" or "1"; anything else is false.
	 */
	public static boolean getJSONBoolean(JSONObject record, String name) {
		String value = getJsonString(record, name);
		// For example, "TRUE" and "True" give true, while "yes", "0" and "" give false.
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * The server's "message", or "" when it sent none.
	 */
	public static String getMessageFromJSON(JSONObject record) throws JSONException {
		return getJsonString(record, "message");
	}

	public static HttpParams getTimeoutHttpParams() {
		HttpParams params = new BasicHttpParams();
		// Both connecting and waiting for data are limited to 10 seconds each.
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
		return params;
	}

	/**
	 * The value, URL-encoded first when asked, encrypted as hex; "" for an empty value or a
	 * failed encryption.
	 */
	public static String getEncryptString(String value, boolean urlEncode) {
		if (value == null || value.length() == 0) return "";
		try {
			// Encoding happens before encryption, so a value like "a b" is encrypted as "a+b".
			if (urlEncode) value = URLEncoder.encode(value, "UTF-8");
			// MCrypt pads to 16-byte blocks, so a non-empty result is hex whose length is a
			// multiple of 32.
			return MCrypt.bytesToHex(new MCrypt().encrypt(value));
		} catch (Exception e) {
			logPrintStackTrace(e);
			return "";
		}
	}

	public static String getEncryptCs_id(SharedPreferences config) {
		// A missing preference reads as "", which getEncryptString turns into "".
		return getEncryptString(config.getString("cs_id", ""), true);
	}

	public static String getEncryptUsrnm(SharedPreferences config) {
		return getEncryptString(config.getString("usrnm", ""), true);
	}

	public static String getEncryptFilename(SharedPreferences config) {
		// The filename is not URL-encoded, unlike cs_id and usrnm.
		return getEncryptString(config.getString("filename", ""), false);
	}
}

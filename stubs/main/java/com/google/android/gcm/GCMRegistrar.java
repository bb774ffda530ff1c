package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library, which cannot be had. register() asks the push service for
 * an id as the library does; the push service's side (handing out the id) is played by whoever
 * runs the app, which broadcasts the registration intent to the app's GCMBroadcastReceiver. The
 * id is kept once the service has received it.
 */
public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";

	private GCMRegistrar() {
	}

	/**
	 * This checks nothing, while the library throws when the device lacks the Google services
	 * framework.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", context.getPackageName());
		intent.putExtra("sender", String.join(",", senderIds));
		context.startService(intent);
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
	}
}

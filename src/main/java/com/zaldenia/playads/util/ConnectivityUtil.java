/*
 * Reports whether the device's active network is connected and whether it is a mobile network,
 * both read from the system connectivity service.
 */
package com.zaldenia.playads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtil {

	public static boolean isOnline(Context ctx) {
		NetworkInfo ni = getNetInfo(ctx);
		return ni != null && ni.isConnected();
	}

	public static boolean isMobile(Context ctx) {
		boolean isMobile = false;
		NetworkInfo ni = getNetInfo(ctx);
		if (ni != null) {
			int netType = ni.getType();
			isMobile = (netType == ConnectivityManager.TYPE_MOBILE);
		}
		return isMobile;
	}

	/**
	 * Returns null when no network is active, so both public checks then return false.
	 */
	private static NetworkInfo getNetInfo(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	private ConnectivityUtil() {
	}

}

/*
 * Static entry point that checks each call and passes it on to PlayAdsWorker. init records the app
 * id in lastAppId, which cache and show read so that they throw before init has run. init, the
 * listener calls, cache and show must run on the main thread. setOEMId and submitInstalledAppList
 * pass straight through with neither check.
 */
package com.zaldenia.playads;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zaldenia.playads.api.PlayAdsListener;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.contract.Constants;
import com.zaldenia.playads.delegate.PlayAdsWorker;
import com.zaldenia.playads.http.Headers;

public class PlayAds {

	/**
	 * -1 means init has not completed; any other value is the id last handed to
	 * PlayAdsWorker.init.
	 */
	private static int lastAppId = -1;
	
	public static void init(Context ctx, int appId, String apiKey) {
		checkThread();
		log(Constants.VERSION);
		
		// A different id runs PlayAdsWorker.init again; passing -1 matches the sentinel, so
		// nothing starts and cache/show keep throwing.
		if (appId == lastAppId) { // We already have a worker going
			log("Same id, skipping init.");
			return;
		}
		
		PlayAdsWorker.init(ctx, appId, apiKey);
		// Set only after the worker init returns, so an exception there leaves the SDK
		// uninitialized.
		lastAppId = appId;
	}
	
	public static void setOEMId(String oemId) {
		Headers.setOEMId(oemId);
	}
	
	public static void submitInstalledAppList(boolean doSubmit) {
		PlayAdsWorker.submitInstalledAppList(doSubmit);
	}
	
	public static void addListener(PlayAdsListener listener) {
		checkThread();
		PlayAdsWorker.addListener(listener);
	}
	
	public static void removeListener(PlayAdsListener listener) {
		checkThread();
		PlayAdsWorker.removeListener(listener);
	}
	
	public static void cache() {
		checkThread();
		checkInited();
		
		PlayAdsWorker.cacheRandom();
	}
	
	public static void cache(PlayAdsType type) {
		checkThread();
		checkInited();
		
		PlayAdsWorker.cache(type);
	}
	
	public static void show(Activity act) {
		checkThread();
		checkInited();
		
		PlayAdsWorker.showRandom(act);
	}
	
	public static void show(Activity act, PlayAdsType type) {
		checkThread();
		checkInited();
		
		PlayAdsWorker.show(act, type);
	}
	
	private static void checkThread() {
		boolean isMainThread = (Looper.getMainLooper().getThread() == Thread.currentThread());
		if (!isMainThread) {
			throw new RuntimeException("Has to be called on the main thread.");
		}
	}
	
	private static void checkInited() {
		if (lastAppId == -1) {
			throw new IllegalStateException("PlayAds.init(...) has to be called first.");
		}
	}
	
	private static void log(String message) {
		Log.i(Constants.PLAY_ADS, message);
	}
	
}

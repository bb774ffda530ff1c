/*
 * Static coordinator that loads ad settings, fetches promotions for an ad type, and either caches
 * them or launches PlayAdsActivity to show them. The public cache, show, cacheRandom and
 * showRandom calls set the request flags and wipType, then go through doCache. If no settings are
 * held, doCache starts LoadSettingsTask, and settingsResultListener then runs LoadGamesTask, whose
 * result reaches gamesResponseListener. Settings and the last response are kept in InMem, so a
 * later show of the same type reuses them without a new request. init must run first, because it
 * stores the Context that every activity launch and task uses.
 */
package com.zaldenia.playads.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldenia.playads.PlayAdsActivity;
import com.zaldenia.playads.api.PlayAdsListener;
import com.zaldenia.playads.api.PlayAdsPromo;
import com.zaldenia.playads.api.PlayAdsType;
import com.zaldenia.playads.model.Promo;
import com.zaldenia.playads.model.PromosWithToken;
import com.zaldenia.playads.model.http.ServerResponse;
import com.zaldenia.playads.model.settings.Settings;
import com.zaldenia.playads.persist.InMem;
import com.zaldenia.playads.task.ClearImageCacheTask;
import com.zaldenia.playads.task.LoadGamesTask;
import com.zaldenia.playads.task.LoadSettingsTask;
import com.zaldenia.playads.task.SendConfirmationTokenTask;
import com.zaldenia.playads.task.SubmitInstalledAppsTask;
import com.zaldenia.playads.test.Event;
import com.zaldenia.playads.test.EventLogger;
import com.zaldenia.playads.util.ConnectivityUtil;
import com.zaldenia.playads.util.ScreenUtil;
import com.zaldenia.playads.util.SettingsUtil;
import com.zaldenia.playads.util.Watchdog;

import java.util.WeakHashMap;

import org.droidparts.concurrent.task.AsyncTaskResultListener;

public class PlayAdsWorker {

	/**
	 * Passed unchanged to every LoadGamesTask as its confirmation flag.
	 */
	private static final boolean CONFIRM_ON_DIRECT_SHOW = false;

	/**
	 * 10000 ms, so a promo load that runs longer than ten seconds is reported as an error.
	 */
	private static final int LAUNCH_TIMEOUT_MILLIS = 10000;

	/**
	 * Set only by init and used for every startActivity and task, so calls made before init have
	 * no context to use.
	 */
	private static Context ctx;
	/**
	 * Captured from the activity passed to show or showRandom and forwarded into every
	 * PlayAdsActivity intent.
	 */
	private static boolean callingActivityIsFullScreen;

	/**
	 * Each public entry point resets all three request flags; showCalled decides whether a
	 * finished load launches the activity and whether an error closes it.
	 */
	private static boolean cacheCalled;
	private static boolean showCalled;
	/**
	 * Lets a settings load that finishes with no pending type continue into doCacheRandom.
	 */
	private static boolean randomCalled;

	/**
	 * Chosen by doCacheRandom and cleared by showRandom, so a randomly cached type is shown at
	 * most once.
	 */
	private static PlayAdsType randomType;
	/**
	 * Type whose promos are being loaded, or null when nothing is pending; results that arrive
	 * while it is null are dropped.
	 */
	private static PlayAdsType wipType;

	// HACK !!!
	private static boolean giftScreenHack;

	/**
	 * Stops a second LoadSettingsTask from starting while one is running; both settings callbacks
	 * clear it.
	 */
	private static boolean loadingSettings = false;

	/**
	 * When true, the next successful settings load submits the installed app list and clears this
	 * flag, so it happens once per enable.
	 */
	private static boolean submitInstalledAppList = true;

	// stops the whole loading process
	// which includes check for internet loading of settings
	// and loading of promotions (offers) for the given ad format (type)
	private static final Watchdog watchdog = new Watchdog(LAUNCH_TIMEOUT_MILLIS,
			new Runnable() {
				@Override
				public void run() {
					// Routed through onException so a timeout behaves like any other load failure:
					// listeners get onError and a pending show is closed.
					onException(new Exception("Launch timed out after " + LAUNCH_TIMEOUT_MILLIS +
							"ms."));
				}
			});

	/**
	 * Only the keys matter and every value is null; weak keys mean a listener nobody else
	 * references can drop out without removeListener.
	 */
	private static final WeakHashMap<PlayAdsListener, Void> listeners = new WeakHashMap<PlayAdsListener, Void>();


	/**
	 * Clears the held settings and the loading guard before requesting settings, so a repeat init
	 * always fetches fresh settings.
	 */
	public static void init(Context ctx,
			int appId, String appSecret) {
		EventLogger.logEvent(Event.INIT, "appId: " + appId);
		// The application context is stored so that the static field never holds on to an
		// Activity.
		PlayAdsWorker.ctx = ctx.getApplicationContext();
		InMem.appId = appId;
		InMem.appSecret = appSecret;
		InMem.settings = null;
		loadingSettings = false;
		loadSettingsIfNotAlreadyLoading();

		new ClearImageCacheTask(ctx).execute();
	}

	public static void submitInstalledAppList(boolean submit) {
		PlayAdsWorker.submitInstalledAppList = submit;
	}

	public static void addListener(PlayAdsListener listener) {
		PlayAdsWorker.listeners.put(listener, null);
	}

	public static void removeListener(PlayAdsListener listener) {
		PlayAdsWorker.listeners.remove(listener);
	}


	/**
	 * Asynchronously loads all the graphical content for this type.
	 */
	public static void cacheRandom() {
		EventLogger.logEvent(Event.CACHE, "RANDOM", true);
		randomCalled = true;
		cacheCalled = true;
		showCalled = false;
		// Cleared so doCacheRandom picks a fresh type rather than reusing the previous pick.
		PlayAdsWorker.randomType = null;
		doCacheRandom();
	}

	public static void showRandom(Activity act) {
		EventLogger.logEvent(Event.SHOW, "RANDOM", true);
		// Read before clearing: a type prepared by cacheRandom is shown directly; otherwise the
		// loading screen appears and a new random type is chosen.
		PlayAdsType cachedType = randomType;
		callingActivityIsFullScreen = ScreenUtil.isFullScreen(act);
		randomCalled = true;
		cacheCalled = false;
		showCalled = true;
		PlayAdsWorker.randomType = null;
		if (cachedType != null) {
			doShow(cachedType);
		} else {
			showLoading(true);
			doCacheRandom();
		}
	}

	/**
	 * Asynchronously loads all the graphical content for this type.
	 */
	public static void cache(PlayAdsType type) {
		EventLogger.logEvent(Event.CACHE, type, true);
		randomCalled = false;
		cacheCalled = true;
		showCalled = false;
		doCache(type);
	}

	public static void show(Activity act, PlayAdsType type) {
		EventLogger.logEvent(Event.SHOW, type, true);
		callingActivityIsFullScreen = ScreenUtil.isFullScreen(act);
		randomCalled = false;
		cacheCalled = false;
		showCalled = true;
		doShow(type);
	}

	/**
	 * Clearing wipType makes gamesResponseListener ignore any load still in flight; a running
	 * settings load still finishes and stores its settings.
	 */
	public static void cancel() {
		EventLogger.logEvent(Event.CANCEL);
		watchdog.stop();
		randomCalled = false;
		cacheCalled = false;
		showCalled = false;
		PlayAdsWorker.wipType = null;
		resetResponseData();
	}

	/**
	 * Without settings this only requests them, and settingsResultListener returns here because
	 * randomCalled is set; the pick depends on whether the connection is mobile.
	 */
	private static void doCacheRandom() {
		if (InMem.settings == null) {
			loadSettingsIfNotAlreadyLoading();
		} else {
			boolean mobile = ConnectivityUtil.isMobile(ctx);
			randomType = new SettingsUtil(InMem.settings).getNextRandomType(mobile);
			if (randomType != null) {
				doCache(randomType);
			} else {
				onException(new Exception("No random type available."));
			}
		}
	}

	private static void doCache(PlayAdsType type) {
		// Set before checking settings so that settingsResultListener knows which type to load
		// once settings arrive.
		wipType = type;
		if (InMem.settings == null) {
			loadSettingsIfNotAlreadyLoading();
		} else {
			boolean typeEnabledForPackage = new SettingsUtil(InMem.settings).isTypeEnabled(type);
			if (typeEnabledForPackage) {
				// Reuses the settings callback so the path is the same whether settings were just
				// fetched or were already held; that callback checks enablement again and starts
				// the load.
				settingsResultListener.onAsyncTaskSuccess(InMem.settings);
			} else {
				onException(new Exception("Type " + type + " disabled."));
			}
		}
	}

	private static void loadSettingsIfNotAlreadyLoading() {
		if (!loadingSettings) {
			loadingSettings = true;
			new LoadSettingsTask(ctx, settingsResultListener)
					.execute();
		}
	}

	private static void doShow(PlayAdsType type) {
		wipType = type;
		// A stored response of this type is fed straight to gamesResponseListener; otherwise the
		// loading screen appears and a normal load runs.
		if (gotCachedPromo()) {
			gamesResponseListener.onAsyncTaskSuccess(InMem.promosWithToken);
		} else {
			showLoading(true);
			doCache(type);
		}
	}

	/**
	 * Also true when both values are null.
	 */
	private static boolean gotCachedPromo() {
		return InMem.responseType == wipType;
	}

	private static void launchPromoActivity() {
		// The intent is built before the reset below, because the reset nulls the InMem fields it
		// reads.
		Intent intent = PlayAdsActivity.getShowPromosIntent(ctx,
				callingActivityIsFullScreen, InMem.responseType, InMem.settings,
				InMem.promosWithToken.promos);
		resetResponseDataWithHack();
		if (InMem.settings == null) {
			throw new IllegalStateException("Null settings");
		}
		ctx.startActivity(intent);
	}

	/**
	 * A GIFT_SCREEN response is kept and relabelled SCRATCH_SCREEN. A following
	 * show(SCRATCH_SCREEN) therefore finds it cached and launches it without onShown or a token
	 * send, and that launch or notifyOnClosed clears it.
	 */
	private static void resetResponseDataWithHack() {
		if (InMem.responseType
				== PlayAdsType.GIFT_SCREEN) {
			InMem.responseType = PlayAdsType.SCRATCH_SCREEN;
			giftScreenHack = true;
		} else {
			resetResponseData();
		}
	}

	private static void resetResponseData() {
		InMem.responseType = null;
		InMem.promosWithToken = null;
		giftScreenHack = false;
	}

	/**
	 * showCalled is cleared before the finish intent is sent, so one request closes the activity
	 * at most once.
	 */
	private static void onException(Exception e) {
		notifyOnError(e);
		watchdog.stop();
		if (showCalled) {
			showCalled = false;
			Intent intent = PlayAdsActivity.getFinishIntent(ctx, callingActivityIsFullScreen);
			ctx.startActivity(intent);
		}
	}

	private static void showLoading(boolean loading) {
		Intent intent = PlayAdsActivity.getShowLoadingIntent(ctx,
				callingActivityIsFullScreen, loading);
		ctx.startActivity(intent);
	}

	static void notifyOnClosed(PlayAdsType type) {
		// Discards a response still kept by the gift-screen path once the ad closes.
		if (giftScreenHack) {
			resetResponseData();
		}
		EventLogger.logEvent(Event.CLOSED, type);
		for (PlayAdsListener l : listeners.keySet()) {
			l.onClosed(type);
		}
	}

	static void notifyOnTapped(PlayAdsType type, Promo promo) {
		PlayAdsPromo pr = new PlayAdsPromo(type, promo.getId(), promo.getName());
		EventLogger.logEvent(Event.TAPPED, pr);
		for (PlayAdsListener l : listeners.keySet()) {
			l.onTapped(pr);
		}
	}

	private static void notifyOnCached(PlayAdsType type) {
		EventLogger.logEvent(Event.CACHE, type, false);
		for (PlayAdsListener l : listeners.keySet()) {
			l.onCached(type);
		}
	}

	private static void notifyOnShown(PlayAdsType type) {
		EventLogger.logEvent(Event.SHOW, type, false);
		for (PlayAdsListener l : listeners.keySet()) {
			l.onShown(type);
		}
	}

	private static void notifyOnError(Exception e) {
		EventLogger.logEvent(Event.ERROR, e);
		for (PlayAdsListener l : listeners.keySet()) {
			l.onError(e);
		}
	}

	private static final AsyncTaskResultListener<Settings> settingsResultListener = new
			AsyncTaskResultListener<Settings>() {

				@Override
				public void onAsyncTaskSuccess(Settings settings) {
					loadingSettings = false;
					InMem.settings = settings;
					// A pending type takes priority, if the settings enable it; a random request
					// with no type yet goes through doCacheRandom, which then sets wipType and
					// comes back here.
					if (PlayAdsWorker.wipType != null) {
						if (new SettingsUtil(settings).isTypeEnabled(wipType)) {
							// The watchdog covers only the promo load, from here until
							// gamesResponseListener or onException stops it.
							watchdog.start();
							new LoadGamesTask(ctx, wipType, settings,
									CONFIRM_ON_DIRECT_SHOW, gamesResponseListener)
									.execute();
						} else {
							onException(new Exception("Type " + wipType + " disabled."));
						}
					} else if (randomCalled) {
						doCacheRandom();
					}
					if (submitInstalledAppList) {
						submitInstalledAppList = false;
						SubmitInstalledAppsTask.submitIfNeeded(ctx,
								settings.appListSubmit, settings.appSubmitFrequencyDays);
					}
				}

				@Override
				public void onAsyncTaskFailure(Exception e) {
					// Clearing the guard lets the next request try loading settings again.
					loadingSettings = false;
					onException(e);
				}
			};
	private static final AsyncTaskResultListener<PromosWithToken> gamesResponseListener = new
			AsyncTaskResultListener<PromosWithToken>() {

				@Override
				public void onAsyncTaskSuccess(PromosWithToken promosWithToken) {
					// A null pending type means cancel ran, so late results are dropped.
					if (wipType == null) {
						return;
					}
					watchdog.stop();
					// True only when doShow served a stored response, in which case nothing new
					// was cached and onCached is skipped. A fresh load for show still reports
					// onCached, because responseType differs from wipType until the next line.
					boolean showDirectly = gotCachedPromo() && showCalled;
					if (!showDirectly) {
						notifyOnCached(wipType);
					}

					// Stored so that a later show of this type can reuse the response without a
					// request.
					InMem.responseType = wipType;
					InMem.promosWithToken = promosWithToken;
					PlayAdsWorker.wipType = null;

					if (showCalled) {
						showLoading(false);
						if (!giftScreenHack) {
							notifyOnShown(InMem.responseType);
							// The token is sent only when the ad is shown, never for cache-only
							// loads.
							if (promosWithToken.confirmationToken != null) {
								new SendConfirmationTokenTask(ctx, promosWithToken.confirmationToken,
										submitConfirmationTokenListener).execute();
							}
						}
						// After launching, the stored response is cleared or relabelled, so each
						// response is shown once.
						launchPromoActivity();
					}
				}

				@Override
				public void onAsyncTaskFailure(Exception e) {
					onException(e);
				}
			};
	private static final AsyncTaskResultListener<ServerResponse> submitConfirmationTokenListener
			= new AsyncTaskResultListener<ServerResponse>() {

		@Override public void onAsyncTaskSuccess(ServerResponse resp) {
		}

		// A failed confirmation is reported and also closes the ad activity; success needs no
		// action.
		@Override public void onAsyncTaskFailure(Exception e) {
			notifyOnError(e);

			Intent intent = PlayAdsActivity.getFinishIntent(ctx,
					callingActivityIsFullScreen);
			ctx.startActivity(intent);
		}
	};

	private PlayAdsWorker() {
	}
}

/*
 * Drives the house-ad activity under Robolectric against a local GameServer that holds one English
 * ad. It checks which picture the page asks for, and that a finished page load and a tap each
 * raise the ad's counters on the server. It also checks that the activity finishes by itself after
 * about five seconds, or soon after opening when no ad matches or the server is down. Each test
 * opens the activity through open(), which waits for its requests before returning.
 */
package com.valnelin.abschool.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.valnelin.abschool.R;
import com.valnelin.abschool.Settings;
import com.valnelin.abschool.Wait;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
	private GameServer server;
	private GameServer.Ad ad;

	@Before
	public void setUp() throws Exception {
		// Clearing the cached preferences gives each test fresh settings, and lang_cd here must
		// equal the ad's lang_cd for the ad to be served, as the "ja" case shows.
		Settings.mPreferences = null;
		Settings.lang_cd = "en";
		server = GameServer.start();
		ad = new GameServer.Ad();
		ad.store_cd = "am";
		ad.lang_cd = "en";
		ad.ad_id = "7";
		ad.store_link = "market://details?id=example.ad7";
		server.ads.add(ad);
	}

	/**
	 * Waiting after setup lets the activity's ad request be answered before the test reads the
	 * WebView's loaded page.
	 */
	private ValnelinAdActivity open() {
		ValnelinAdActivity activity = Robolectric.setupActivity(ValnelinAdActivity.class);
		Wait.forRequests();
		return activity;
	}

	private ShadowWebView web(ValnelinAdActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_ad));
	}

	/**
	 * The WebView's part: it tells the page has loaded.
	 */
	private void pageFinished(ValnelinAdActivity activity) {
		WebView web = (WebView) activity.findViewById(R.id.web_ad);
		// The load is finished by hand through the WebView client, and the wait afterwards lets
		// the show reach the server before ad.shows is read.
		web(activity).getWebViewClient().onPageFinished(web, "http://ads.sample-studio.example");
		Wait.forRequests();
	}

	@Test
	public void theAdShowsCountsAndClosesAfterFiveSeconds() {
		ValnelinAdActivity activity = open();
		String html = web(activity).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("http://ads.sample-studio.example/ads/pic/7_320.png"));

		pageFinished(activity);
		assertEquals(1, ad.shows);
		// 4900 ms and then 200 ms more bracket the five-second close: the activity is still open
		// just before it and finishing just after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aWideScreenGetsTheLargePicture() {
		String html = web(open()).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("/ads/pic/7_480.png"));
	}

	@Test
	public void aTapOpensTheStoreAndCountsALink() {
		ValnelinAdActivity activity = open();
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.web_ad).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Wait.forRequests();

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(ad.store_link, store.getDataString());
		assertEquals(1, ad.links);

		activity.findViewById(R.id.btn_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAdOrNoServerClosesIt() {
		// No ad carries lang_cd "ja", so the activity closes within 150 ms; the second half stops
		// the server and expects the same result.
		Settings.lang_cd = "ja";
		ValnelinAdActivity activity = open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertTrue(activity.isFinishing());

		Settings.lang_cd = "en";
		server.stop();
		try {
			activity = open();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
			assertTrue(activity.isFinishing());
		} finally {
			// Whatever the stopped server still holds in requests is cleared, even when the
			// assertion fails.
			server.requests.clear();
		}
	}
}

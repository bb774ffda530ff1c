/*
 * Robolectric tests of the push path. push() broadcasts a registration or message intent with the
 * app's package as category, checks that the app's receiver started the intent service, and runs
 * that service as the host would. A new registration id is sent once to the stub server, encrypted
 * with MCrypt, and kept both in the app's preferences and by GCMRegistrar. A pushed message
 * becomes a notification whose tap opens a view intent, and it also shows one toast.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valnelin.abschool.util.MCrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private GameServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The push service's part: it broadcasts the intent to the app; the host runs the service that
	 * the app's receiver starts.
	 */
	private void push(Intent intent) {
		// The main looper is idled after the broadcast so the receiver runs and starts the service
		// before it is looked up.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf((Application) app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Creates the service from the started intent and delivers it with flags 0 and start id 1.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void aNewIdIsSentOnceAndKept() throws Exception {
		Intent registration = new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "device-42");
		push(registration);
		SharedPreferences config = app.getSharedPreferences(BaseActivity.TAG, Context.MODE_PRIVATE);
		// The app sets this flag once it has sent the id; sending happens on another thread, so
		// Wait.until keeps idling the main looper until then.
		Wait.until(() -> config.getBoolean("send_gcm_id", false));

		assertEquals("device-42", config.getString("gcm_id", ""));
		assertEquals("device-42", GCMRegistrar.getRegistrationId(app));
		assertEquals(1, server.registrations.size());
		// The server gets the id encrypted; decrypting and trimming, as StoreTest does, gives it
		// back.
		assertEquals("device-42", new String(new MCrypt().decrypt(server.registrations.get(0))).trim());

		// Pushing the same id again sends nothing new: the server still holds one registration.
		push(registration);
		Wait.forRequests();
		assertEquals(1, server.registrations.size());
	}

	@Test
	public void aMessageIsNotifiedAndToasted() {
		// title and content go to the notification, message to the toast, and link_url to the
		// notification's view intent.
		String msg = "{\"title\":\"After School\",\"content\":\"A new stage is open\",\"message\":\"Come back tonight\",\"link_url\":\"http://community.example/page\"}";
		push(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("msg", msg));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Wait.until(() -> shadowOf(manager).size() == 1);

		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("After School", shadowOf(notification).getContentTitle());
		assertEquals("A new stage is open", shadowOf(notification).getContentText());
		Intent link = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://community.example/page", link.getDataString());
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Come back tonight", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.shownToastCount() == 1);
	}
}

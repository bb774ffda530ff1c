/*
 * Seeds the server with four apps across two stores and two languages. It then checks that the app
 * list and the finish dialog show only the am/en apps in dp_order order, load their icons, and
 * open their store links. Each icon PNG is 8 plus its app id pixels wide, so the icons can be told
 * apart.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		Settings.mPreferences = null;
		server = GameServer.start();
		// Only the two am/en apps are expected in the lists; the ja and gp apps must not appear.
		addApp("am", "en", "2", "Night Bus", 2);
		addApp("am", "en", "1", "Old Hospital", 1);
		addApp("am", "ja", "3", "Yoru no Gakkou", 1);
		addApp("gp", "en", "4", "Other Store", 1);
	}

	private void addApp(String store_cd, String lang_cd, String app_id, String title, int dp_order) throws Exception {
		GameServer.App app = new GameServer.App();
		app.store_cd = store_cd;
		app.lang_cd = lang_cd;
		app.app_id = app_id;
		app.title = title;
		app.content = "";
		app.store_link = "market://details?id=example.app" + app_id;
		app.dp_order = dp_order;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Width is 8 plus the id: app 2 gives a 10-pixel icon, checked below.
		ImageIO.write(new BufferedImage(8 + Integer.parseInt(app_id), 8, BufferedImage.TYPE_INT_RGB), "png", png);
		app.icon = png.toByteArray();
		server.apps.add(app);
	}

	/**
	 * Builds a fresh row from the adapter to read its title.
	 */
	private String title(GridView grid, int position) {
		View row = grid.getAdapter().getView(position, null, grid);
		return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
	}

	@Test
	public void appsOfTheStoreAndLanguageShowWithIconsAndOpenTheirStorePage() {
		AppsActivity activity = Robolectric.setupActivity(AppsActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.grd_apps);
		Wait.forRequests();

		assertEquals(2, grid.getAdapter().getCount());
		// dp_order 1 sorts before 2, so Old Hospital comes first although it was added second.
		assertEquals("Old Hospital", title(grid, 0));
		assertEquals("Night Bus", title(grid, 1));

		ImageView icon = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_icon);
		// Icons load in the background, so the test waits until the row's image holds a bitmap.
		Wait.until(() -> {
			Drawable drawable = icon.getDrawable();
			return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
		});
		assertEquals(10, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

		// Position 1 is Night Bus, app id 2, so its store link ends in app2.
		grid.performItemClick(null, 1, 1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=example.app2", store.getDataString());
	}

	@Test
	public void theFinishDialogFillsItsGridFromTheServer() {
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.grd_apps);
		// Before the server answers, the dialog's grid has 8 items; after the requests it holds
		// the 2 filtered apps.
		assertEquals(8, grid.getAdapter().getCount());

		Wait.forRequests();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Old Hospital", title(grid, 0));
	}
}

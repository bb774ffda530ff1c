/*
 * Draws the decor view into an ARGB bitmap the size of the view and saves it as a PNG. Before
 * that, the view tree is printed depth first.
 */
package com.valnelin.abschool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * The start command (README): starts the stand-in server, runs the launcher activity under
 * Robolectric, prints what is on the screen and writes it to target/screens/main.png. It does the
 * host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		GameServer.start();
		Sorum3Activity activity = Robolectric.setupActivity(Sorum3Activity.class);
		View root = activity.getWindow().getDecorView();

		System.out.println("On screen: " + activity.getClass().getSimpleName());
		print(root, "  ");

		// Uses the decor view's size as Robolectric laid it out; native graphics mode draws real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/main.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getPath());
	}

	private void print(View view, String indent) {
		// A view that is not visible is skipped, along with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Only views with an id are printed, by resource entry name and class, with the text for
		// TextViews. Their children are visited either way.
		if (view.getId() != View.NO_ID) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup) {
			// Children get the same indent, so the printout is a flat list.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}

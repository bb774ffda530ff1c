package com.zaldenia.playads.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.droidparts.util.L;

public class ViewUtil {

	public static Bitmap makeMutable(Context ctx, Bitmap bm) {
		Bitmap result;
		try {
			result = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(bm, 0, 0, null);
		} catch (OutOfMemoryError e) {
			L.d(e);
			// A direct copy can exhaust the heap, so the pixels are staged in a file instead.
			result = hackConvertToMutable(ctx, bm);
		}
		return result;
	}

	public static Bitmap takeScreenShot(View view) {
		Bitmap screenShot = null;
		// The drawing cache only exists while enabled; the copy must happen before it is disabled
		// and released.
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null) {
			screenShot = Bitmap.createBitmap(bitmap);
		}
		view.setDrawingCacheEnabled(false);
		return screenShot;
	}

	public static Bitmap rotate(Bitmap bitmap, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	@SuppressLint("NewApi")
	public static void addTint(Drawable drawable, int color) {
		// OVERLAY mode is used only from API 11 on; earlier versions fall back to MULTIPLY.
		PorterDuff.Mode mode = Build.VERSION.SDK_INT >= 11 ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.MULTIPLY;
		drawable.setColorFilter(color, mode);
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable d) {
		view.setBackgroundDrawable(d);
	}

	public static Bitmap hackConvertToMutable(Context ctx, Bitmap img) {
		// this is the file going to use temporally to save the bytes.
		// This file will not be a image, it will store the raw image data.
		File file = new File(ctx.getCacheDir(), "temp.tmp");
		RandomAccessFile randomAccessFile = null;
		try {
			// Open an RandomAccessFile
			randomAccessFile = new RandomAccessFile(file, "rw");

			// get the width and height of the source bitmap.
			int width = img.getWidth();
			int height = img.getHeight();
			Bitmap.Config type = img.getConfig();

			// Copy the byte to the file
			FileChannel channel = randomAccessFile.getChannel();
			// The mapping size is row bytes times height, the full pixel buffer, so the file grows
			// to hold all of it.
			MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, img.getRowBytes() * height);
			img.copyPixelsToBuffer(map);
			// recycle the source bitmap, this will be no longer used.
			img.recycle();
			// Recycling and dropping the source before the new allocation frees its memory for the
			// copy; callers must not use the bitmap they passed in afterwards.
			img = null;
			System.gc();
			// Create a new bitmap to load the bitmap again. Probably the memory
			// will be available.
			img = Bitmap.createBitmap(width, height, type);
			// Rewind, since copying in moved the buffer position to the end.
			map.position(0);
			// load it back from temporary
			img.copyPixelsFromBuffer(map);
			// close the temporary file and channel , then delete that also
			channel.close();
			randomAccessFile.close();

			// delete the temp file
			file.delete();

			return img;
		} catch (Exception e) {
			// Any failure is rethrown unchecked, after closing the file (and so its channel) and
			// deleting it.
			try {
				if (randomAccessFile != null) randomAccessFile.close();
			} catch (IOException ignored) {
			}
			file.delete();
			throw new RuntimeException(e);
		}
	}

}

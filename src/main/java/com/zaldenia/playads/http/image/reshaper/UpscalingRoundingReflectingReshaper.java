/*
 * Adds a reflection to the upscale-and-round pipeline. reshape lets the parent upscale and round
 * the bitmap first, then passes the result to WetFloor.addReflection with a gap of 1 dp.
 */
package com.zaldenia.playads.http.image.reshaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaldenia.playads.ui.widget.coverflow.WetFloor;

import org.droidparts.util.ResourceUtils;

public class UpscalingRoundingReflectingReshaper extends UpscalingRoundingReshaper {

	private static final int GAP_DP = 1;

	private final int gapPx;

	public UpscalingRoundingReflectingReshaper(Context ctx,
			float upscaleFactor, int radiusPx) {
		super(upscaleFactor, radiusPx);
		// The 1 dp gap is converted to pixels once, here, using the given context.
		this.gapPx = ResourceUtils.dpToPx(ctx, GAP_DP);
	}

	@Override
	public String getCacheId() {
		// With radius 8 the id ends in "-round-8-reflect", so it differs from the plain rounding
		// reshaper's id.
		return super.getCacheId() + "-reflect";
	}

	@Override
	public Bitmap reshape(Bitmap bitmap) {
		bitmap = super.reshape(bitmap);
		return WetFloor.addReflection(bitmap, gapPx);
	}

}

package com.admixer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdMixer banner SDK, which cannot be had: a plain view in the banner's place
 * that says it is one. It fetches and shows no ads.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x80, 0x50, 0x30));
	}
}

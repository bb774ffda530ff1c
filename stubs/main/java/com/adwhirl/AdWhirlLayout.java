package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdWhirl banner SDK, which cannot be had: a plain view in the ad's place that
 * says it is one. It fetches and shows no ads.
 */
public class AdWhirlLayout extends TextView {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private AdWhirlInterface adWhirlInterface;

	/**
	 * AdWhirl fetches its network setup with this key, but this stub ignores it.
	 */
	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x30, 0x50, 0x80));
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}
}

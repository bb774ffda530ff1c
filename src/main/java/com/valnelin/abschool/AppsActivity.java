/*
 * Lays out the apps grid and wires it to the inherited click listener and to an adapter over
 * arrApps. Only then does it request the list, because the reply handler redraws through adtApps.
 */
package com.valnelin.abschool;

import android.os.Bundle;
import android.widget.GridView;

/**
 * The recommended apps, opened from the main menu.
 */
public class AppsActivity extends BaseAppsActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps);

		grdApps = (GridView) findViewById(R.id.grd_apps);
		grdApps.setOnItemClickListener(mItemClickListener);
		adtApps = new AppsListAdapter(this, R.layout.item_apps, arrApps);
		grdApps.setAdapter(adtApps);

		httpRecommendedApps(store_cd, Settings.lang_cd);
	}
}

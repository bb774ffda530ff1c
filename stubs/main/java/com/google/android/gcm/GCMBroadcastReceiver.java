package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's receiver, which the app declares in its manifest: it hands
 * the push service's registration and message broadcasts on to the app's GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// No wake lock is taken here, unlike the library's receiver, which holds one until the
		// service runs.
		context.startService(intent);
	}
}

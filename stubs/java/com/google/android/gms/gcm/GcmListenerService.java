/*
 * Stand-in for Google Play services' GcmListenerService (Google's push service is a host that
 * cannot be had here). The host starts the app's listener service with a
 * "com.google.android.c2dm.intent.RECEIVE" intent whose extras are the message data plus the
 * sender in "from"; this base class hands them to onMessageReceived. PushDelivery plays the host.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle data = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		String from = data.getString("from");
		data.remove("from");
		// Runs on the caller's thread; Play services uses a background thread.
		onMessageReceived(from, data);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** How PushDelivery starts the service: created on the app's context, started once, destroyed. */
	void start(Context base, Intent intent) {
		attachBaseContext(base);
		onCreate();
		onStartCommand(intent, 0, 1);
		onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

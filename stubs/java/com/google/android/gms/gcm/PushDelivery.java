/*
 * Stand-in for Google's push service (GCM), the host that delivers push messages to the app. It
 * hands a message to the app's listener service (the declared service that is a
 * GcmListenerService), as the host does when a message arrives.
 */
package com.google.android.gms.gcm;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.Iterator;

import org.json.JSONObject;

public final class PushDelivery {

	private PushDelivery() {
	}

	/** Delivers one message: a JSON object of its data, with the sender in "from" if given. */
	public static void deliver(String json) throws Exception {
		Application app = ActivityThread.currentApplication();
		JSONObject data = new JSONObject(json);
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
			String key = keys.next();
			intent.putExtra(key, data.getString(key));
		}
		ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
		for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
			Class<?> type = Class.forName(info.name);
			if (GcmListenerService.class.isAssignableFrom(type))
				((GcmListenerService) type.newInstance()).start(app, new Intent(intent).setClassName(app, info.name));
		}
	}
}

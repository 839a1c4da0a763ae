/*
 * Stand-in for Google Play services' InstanceID (the push token, issued by Google's push host).
 * The token is made from the app's package and the sender id.
 */
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public final class InstanceID {
	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getToken(String authorizedEntity, String scope) throws IOException {
		if (authorizedEntity == null || authorizedEntity.isEmpty())
			throw new IOException("INVALID_SENDER");
		return context.getPackageName() + ":" + scope + ":" + authorizedEntity;
	}
}

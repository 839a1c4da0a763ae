/*
 * Stand-in for Google Play services' GcmPubSub (push topic subscriptions, kept by Google's push
 * host). It keeps the subscribed topics in memory.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GcmPubSub {
	private static final GcmPubSub INSTANCE = new GcmPubSub();
	private static final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

	public static GcmPubSub getInstance(Context context) {
		return INSTANCE;
	}

	/** Whether the push host would deliver messages of this topic ("/topics/NAME") to the app. */
	public static boolean isSubscribed(String topic) {
		return topics.contains(topic);
	}

	public void subscribe(String token, String topic, Bundle extras) throws IOException {
		check(token, topic);
		// Memory only; Play services asks the server and may throw IOException.
		topics.add(topic);
	}

	public void unsubscribe(String token, String topic) throws IOException {
		check(token, topic);
		topics.remove(topic);
	}

	private static void check(String token, String topic) {
		if (token == null || token.isEmpty() || topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]{1,900}"))
			throw new IllegalArgumentException("Invalid topic: " + topic);
	}
}

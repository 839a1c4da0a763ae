/* Stand-in for the image loader Glide's entry point, under its shrunk name com.a.a.h. */
package com.a.a;

import android.content.Context;

/**
 * Starts image loads for an activity or a context.
 */
public class h_2 {

	public static Loader a(android.support.v4.app.aa activity) {
		return new Loader(activity);
	}

	public static Loader b(Context context) {
		return new Loader(context);
	}
}

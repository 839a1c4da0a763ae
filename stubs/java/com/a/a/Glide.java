/* Stand-in for the image loader Glide's entry point, under its real name. */
package com.a.a;

import android.content.Context;

/**
 * Starts image loads for a context; the same as {@link h_2}.
 */
public class Glide {

	public static Loader b(Context context) {
		return new Loader(context);
	}
}

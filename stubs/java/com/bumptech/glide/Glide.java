/* Stand-in for the image loader Glide's entry point. */
package com.bumptech.glide;

import android.content.Context;

/**
 * Starts image loads for an activity or a context.
 */
public class Glide {

	public static Loader with(Context context) {
		return new Loader(context);
	}
}

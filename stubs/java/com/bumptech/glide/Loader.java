/* Stand-in for the image loader Glide's request manager (never named by the app). */
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

/**
 * Turns a model (URL string, Uri or drawable resource id) into a request.
 */
public class Loader {
	final Context context;

	Loader(Context context) {
		this.context = context;
	}

	public DrawableRequest load(String url) {
		return new DrawableRequest(context, url);
	}

	public DrawableRequest load(Uri uri) {
		return new DrawableRequest(context, uri);
	}

	public DrawableRequest load(Integer resId) {
		return new DrawableRequest(context, resId);
	}
}

/* Stand-in for the image loader Glide's bitmap request builder (never named by the app). */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.h.b.g;

/**
 * A request whose result is a {@link Bitmap}.
 */
public class BitmapRequest extends Request {

	BitmapRequest(Context context, Object model) {
		super(context, model);
	}

	/** A display option; the stand-in shows the image as it is. */
	public BitmapRequest b() {
		return this;
	}

	/** Sets the placeholder shown until the image arrives. */
	public BitmapRequest a(int placeholderId) {
		placeholder = placeholderId;
		return this;
	}

	public void a(g<? super Bitmap> target) {
		load(target, null);
	}

	@Override
	Object wrap(Bitmap bitmap) {
		return bitmap;
	}
}

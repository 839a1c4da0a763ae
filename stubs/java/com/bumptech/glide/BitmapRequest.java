/* Stand-in for the image loader Glide's bitmap request builder (never named by the app). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A request whose result is a {@link Bitmap}.
 */
public class BitmapRequest extends Request {

	BitmapRequest(Context context, Object model) {
		super(context, model);
	}

	/** A display option, which the code does not show; the stand-in shows the image as it is. */
	public BitmapRequest b() {
		return this;
	}

	/** Sets the placeholder shown until the image arrives. */
	public BitmapRequest placeholder(int placeholderId) {
		placeholder = placeholderId;
		return this;
	}

	public void into(SimpleTarget<? super Bitmap> target) {
		load(target, null);
	}

	@Override
	Object wrap(Bitmap bitmap) {
		return bitmap;
	}
}

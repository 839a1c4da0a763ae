/* Stand-in for the image loader Glide's drawable request builder (never named by the app). */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.h.a.d;
import com.a.a.h.b.g;

/**
 * A request whose result is a {@link com.a.a.d.d.b.b} drawable.
 */
public class DrawableRequest extends Request {

	DrawableRequest(Context context, Object model) {
		super(context, model);
	}

	/** Sets the placeholder shown until the image arrives. */
	public DrawableRequest a(int placeholderId) {
		placeholder = placeholderId;
		return this;
	}

	/** A display option; the stand-in shows the image as it is. */
	public DrawableRequest a() {
		return this;
	}

	/** A display option; the stand-in shows the image as it is. */
	public DrawableRequest c() {
		return this;
	}

	/** Switches to a bitmap result. */
	public BitmapRequest h() {
		BitmapRequest request = new BitmapRequest(context, model);
		request.placeholder = placeholder;
		return request;
	}

	public void a(g<? super com.a.a.d.d.b.b> target) {
		load(target, null);
	}

	public void a(final ImageView view) {
		load(new g<com.a.a.d.d.b.b>() {
			@Override
			public void onLoadStarted(Drawable placeholder) {
				view.setImageDrawable(placeholder);
			}

			@Override
			public void a(com.a.a.d.d.b.b resource, d anim) {
				view.setImageDrawable(resource);
			}
		}, view);
	}

	@Override
	Object wrap(Bitmap bitmap) {
		return new com.a.a.d.d.b.b(context.getResources(), bitmap);
	}
}

/* Stand-in for the image loader Glide's drawable request builder (never named by the app). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A request whose result is a {@link GlideDrawable} drawable.
 */
public class DrawableRequest extends Request {

	DrawableRequest(Context context, Object model) {
		super(context, model);
	}

	/** Sets the placeholder shown until the image arrives. */
	public DrawableRequest placeholder(int placeholderId) {
		placeholder = placeholderId;
		return this;
	}

	/** A display option, which the code does not show; the stand-in shows the image as it is. */
	public DrawableRequest a() {
		return this;
	}

	/** A display option, which the code does not show; the stand-in shows the image as it is. */
	public DrawableRequest c() {
		return this;
	}

	/** Switches to a bitmap result. */
	public BitmapRequest asBitmap() {
		BitmapRequest request = new BitmapRequest(context, model);
		request.placeholder = placeholder;
		return request;
	}

	public void into(SimpleTarget<? super GlideDrawable> target) {
		load(target, null);
	}

	public void into(final ImageView view) {
		load(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onLoadStarted(Drawable placeholder) {
				view.setImageDrawable(placeholder);
			}

			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
				view.setImageDrawable(resource);
			}
		}, view);
	}

	@Override
	Object wrap(Bitmap bitmap) {
		return new GlideDrawable(context.getResources(), bitmap);
	}
}

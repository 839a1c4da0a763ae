/* Stand-in for the image loader Glide's BitmapImageViewTarget. */
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Shows the placeholder, then the loaded bitmap, in an ImageView.
 */
public class BitmapImageViewTarget extends SimpleTarget {
	private final ImageView view;

	public BitmapImageViewTarget(ImageView view) {
		this.view = view;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		view.setImageDrawable(placeholder);
	}

	/**
	 * Ignores anim; Glide would animate the change.
	 */
	@Override
	public void onResourceReady(Object resource, GlideAnimation anim) {
		view.setImageBitmap((Bitmap) resource);
	}
}

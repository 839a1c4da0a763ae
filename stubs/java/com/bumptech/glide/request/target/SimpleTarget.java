/* Stand-in for the image loader Glide's SimpleTarget. */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Receives the result of a load on the main thread. The size given is not used: the image
 * arrives as decoded.
 */
public abstract class SimpleTarget<Z> {

	public SimpleTarget() {
	}

	public SimpleTarget(int width, int height) {
	}

	/** Called on the main thread when the load starts; a plain target ignores the placeholder. */
	public void onLoadStarted(Drawable placeholder) {
	}

	public abstract void onResourceReady(Z resource, GlideAnimation anim);
}

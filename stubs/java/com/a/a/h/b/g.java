/* Stand-in for the image loader Glide's SimpleTarget, under its shrunk name com.a.a.h.b.g. */
package com.a.a.h.b;

import android.graphics.drawable.Drawable;

import com.a.a.h.a.d;

/**
 * Receives the result of a load on the main thread. The size given is not used: the image
 * arrives as decoded.
 */
public abstract class g<Z> {

	public g() {
	}

	public g(int width, int height) {
	}

	/** Called on the main thread when the load starts; a plain target ignores the placeholder. */
	public void onLoadStarted(Drawable placeholder) {
	}

	public abstract void a(Z resource, d anim);
}

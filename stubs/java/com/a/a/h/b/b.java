/* Stand-in for the image loader Glide's BitmapImageViewTarget, under its shrunk name com.a.a.h.b.b. */
package com.a.a.h.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.h.a.d;

/**
 * Shows the placeholder, then the loaded bitmap, in an ImageView.
 */
public class b extends g {
	private final ImageView view;

	public b(ImageView view) {
		this.view = view;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		view.setImageDrawable(placeholder);
	}

	@Override
	public void a(Object resource, d anim) {
		view.setImageBitmap((Bitmap) resource);
	}
}

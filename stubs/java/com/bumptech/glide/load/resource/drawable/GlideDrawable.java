/* Stand-in for the image loader Glide's GlideDrawable. */
package com.bumptech.glide.load.resource.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable result of a load: the decoded bitmap.
 */
public class GlideDrawable extends BitmapDrawable {

	public GlideDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}

/* Stand-in for the image loader Glide's GlideDrawable, under its shrunk name com.a.a.d.d.b.b. */
package com.a.a.d.d.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable result of a load: the decoded bitmap.
 */
public class b extends BitmapDrawable {

	public b(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}

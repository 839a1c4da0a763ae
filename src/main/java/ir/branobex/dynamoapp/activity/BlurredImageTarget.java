package ir.branobex.dynamoapp.activity;

import android.graphics.Bitmap;

import ir.branobex.dynamoapp.utils.AppUtils;

/**
 * Glide target that puts a frame-masked copy of the loaded bitmap into the main header.
 */
class BlurredImageTarget extends com.a.a.h.b.g{
	final ActivityMain activity;

	BlurredImageTarget(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	public void a(Bitmap resource, com.a.a.h.a.d glideAnimation) {
		final Bitmap output = AppUtils.applyFrameMask(activity.getApplicationContext(), resource);
		activity.headerImage.setImageBitmap(output);
		
	}

	@Override
	public void a(Object resource, com.a.a.h.a.d glideAnimation) {
		// The generic callback casts to Bitmap, so this target must only be given bitmap loads.
		a((Bitmap) resource, glideAnimation);
	}

}

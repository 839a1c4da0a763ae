/*
 * Glide target that takes a loaded bitmap, runs it through AppUtils.applyFrameMask and shows the
 * result in the main screen's header image.
 */
package ir.branobex.dynamoapp.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import ir.branobex.dynamoapp.utils.AppUtils;

class FrameMaskedImageTarget extends SimpleTarget{
	final ActivityMain activity;

	FrameMaskedImageTarget(final ActivityMain activity) {
		this.activity = activity;
	}

	public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
		activity.headerImage.setImageBitmap(AppUtils.applyFrameMask(activity.getApplicationContext(), resource));
	}

	/**
	 * The raw SimpleTarget delivers an Object, so this override casts it to Bitmap and forwards
	 * it; a resource that is not a Bitmap fails the cast.
	 */
	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		onResourceReady((Bitmap) resource, glideAnimation);
	}

}

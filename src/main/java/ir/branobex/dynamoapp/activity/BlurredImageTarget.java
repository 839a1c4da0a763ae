package ir.branobex.dynamoapp.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import ir.branobex.dynamoapp.utils.AppUtils;

/**
 * Glide target that puts a frame-masked copy of the loaded bitmap into the main header.
 */
class BlurredImageTarget extends SimpleTarget{
	final ActivityMain activity;

	BlurredImageTarget(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
		final Bitmap output = AppUtils.applyFrameMask(activity.getApplicationContext(), resource);
		activity.headerImage.setImageBitmap(output);
		
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		// The generic callback casts to Bitmap, so this target must only be given bitmap loads.
		onResourceReady((Bitmap) resource, glideAnimation);
	}

}

/*
 * Glide target that shows a loaded grid icon bitmap in its ImageView, switching the scale type to
 * center-crop only once the bitmap arrives.
 */
package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class GridIconTarget extends SimpleTarget {
    final ImageView imageView;

    GridIconTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public void showBitmap(Bitmap bitmap, GlideAnimation glideAnimation) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast to Bitmap holds because GridViewFactory loads icons with asBitmap().
        showBitmap((Bitmap) resource, glideAnimation);
    }
}

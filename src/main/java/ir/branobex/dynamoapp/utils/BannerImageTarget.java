/*
 * Glide target that puts a loaded banner bitmap into its ImageView through the base view target,
 * then hides the progress bar of the holder that owns that image.
 */
package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class BannerImageTarget extends BitmapImageViewTarget {
    final BannerViewHolder holder;

    BannerImageTarget(ImageView imageView, BannerViewHolder holder) {
        super(imageView);
        this.holder = holder;
    }

    public void showBannerBitmap(Bitmap bitmap, GlideAnimation glideAnimation) {
        super.onResourceReady(bitmap, glideAnimation);
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast to Bitmap holds because BannerViewFactory starts the load with asBitmap().
        showBannerBitmap((Bitmap) resource, glideAnimation);
    }
}

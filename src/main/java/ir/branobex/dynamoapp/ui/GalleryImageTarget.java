/*
 * Displays a bitmap loaded by Glide in a gallery cell's image view, then hides that cell's
 * progress spinner, which the adapter showed before it started the load.
 */
package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class GalleryImageTarget extends BitmapImageViewTarget {
    final GalleryAdapter adapter;
    final GalleryViewHolder holder;

    GalleryImageTarget(GalleryAdapter adapter, ImageView image, GalleryViewHolder holder) {
        super(image);
        this.adapter = adapter;
        this.holder=holder;
    }


    public void showBitmap(Bitmap bitmap, GlideAnimation animation) {
        super.onResourceReady(bitmap, animation);
        holder.progress.setVisibility(View.GONE);
    }

    /**
     * The untyped callback casts the resource to Bitmap, so the load must be requested as a
     * bitmap.
     */
    @Override
    public void onResourceReady(Object bitmap, GlideAnimation glideAnimation) {
        showBitmap((Bitmap)bitmap,glideAnimation);
    }
}

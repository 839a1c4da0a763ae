/*
 * Glide target that places a loaded detail thumbnail into a video row's title image,
 * center-cropped.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.ImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class DetailThumbTarget extends SimpleTarget {
    final VideoItemViewHolder holder;

    DetailThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    /**
     * CENTER_CROP fills the image view and trims overflow, so the thumbnail keeps its aspect
     * ratio.
     */
    public void onDetailThumbLoaded(GlideDrawable detailThumbDrawable, GlideAnimation glideAnimation) {
        holder.titleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleImage.setImageDrawable(detailThumbDrawable);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast relies on Glide delivering a GlideDrawable for this load.
        onDetailThumbLoaded((GlideDrawable) resource, glideAnimation);
    }
}

package ir.branobex.dynamoapp.utils;

import android.widget.ImageView;

/**
 * Glide target that shows the detail thumbnail cropped into titleImage.
 */
final class DetailThumbTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final VideoItemViewHolder holder;

    DetailThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    public void onDetailThumbLoaded(com.bumptech.glide.load.resource.drawable.GlideDrawable detailThumbDrawable, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        holder.titleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleImage.setImageDrawable(detailThumbDrawable);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cast assumes the loader delivers that drawable type.
        onDetailThumbLoaded((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, glideAnimation);
    }
}

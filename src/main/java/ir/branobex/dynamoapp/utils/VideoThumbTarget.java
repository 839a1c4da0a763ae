package ir.branobex.dynamoapp.utils;

import android.view.View;

/**
 * Glide target that shows the video thumbnail and hides the placeholder once it arrives.
 */
final class VideoThumbTarget extends com.bumptech.glide.request.target.SimpleTarget
{
    final VideoItemViewHolder holder;
    VideoThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    public void onVideoThumbLoaded(com.bumptech.glide.load.resource.drawable.GlideDrawable videoThumbDrawable,com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        holder.placeholderImage.setVisibility(View.GONE);
        holder.videoImage.setImageDrawable(videoThumbDrawable);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cast assumes the loader delivers that drawable type.
        onVideoThumbLoaded((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, glideAnimation);
    }
}

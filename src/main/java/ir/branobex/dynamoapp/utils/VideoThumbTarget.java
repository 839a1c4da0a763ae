package ir.branobex.dynamoapp.utils;

import android.view.View;

/**
 * Glide target that shows the video thumbnail and hides the placeholder once it arrives.
 */
final class VideoThumbTarget extends com.a.a.h.b.g
{
    final VideoItemViewHolder holder;
    VideoThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    public void onVideoThumbLoaded(com.a.a.d.d.b.b videoThumbDrawable,com.a.a.h.a.d glideAnimation) {
        holder.placeholderImage.setVisibility(View.GONE);
        holder.videoImage.setImageDrawable(videoThumbDrawable);
    }

    @Override
    public void a(Object resource, com.a.a.h.a.d glideAnimation) {
        // The cast assumes the loader delivers that drawable type.
        onVideoThumbLoaded((com.a.a.d.d.b.b) resource, glideAnimation);
    }
}

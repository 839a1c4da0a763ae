/*
 * Glide target that shows a loaded video thumbnail in the row's video image and hides the
 * placeholder.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class VideoThumbTarget extends SimpleTarget
{
    final VideoItemViewHolder holder;
    VideoThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    public void onVideoThumbLoaded(GlideDrawable videoThumbDrawable,GlideAnimation glideAnimation) {
        // The placeholder is hidden only once a thumbnail arrives, so it stays visible while a
        // load is pending or after a failed load.
        holder.placeholderImage.setVisibility(View.GONE);
        holder.videoImage.setImageDrawable(videoThumbDrawable);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast relies on Glide delivering a GlideDrawable for this load.
        onVideoThumbLoaded((GlideDrawable) resource, glideAnimation);
    }
}

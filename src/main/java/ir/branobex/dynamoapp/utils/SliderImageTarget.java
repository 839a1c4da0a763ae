/*
 * Glide target for one slider page. When the drawable is ready, it replaces the page's image and
 * hides that page's progress bar. SliderAdapter creates one per page load.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SliderImageTarget extends SimpleTarget {
    final ImageView image;
    final ProgressBar progress;
    final SliderAdapter slider;

    SliderImageTarget(SliderAdapter slider, ImageView imageView, ProgressBar progressBar) {
        this.slider = slider;
        image = imageView;
        progress = progressBar;
    }

    /**
     * The animation argument is not applied; the drawable is set directly.
     */
    public void showDrawable(GlideDrawable drawable, GlideAnimation glideAnimation) {
        image.setImageDrawable(drawable);
        progress.setVisibility(View.GONE);
    }

    /**
     * Callback for the finished load; the result is cast to GlideDrawable, so the request must produce that
     * type.
     */
    @Override
    public void onResourceReady(Object obj, GlideAnimation glideAnimation) {
        showDrawable((GlideDrawable) obj, glideAnimation);
    }
}

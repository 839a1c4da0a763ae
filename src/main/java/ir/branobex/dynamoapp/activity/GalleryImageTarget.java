/*
 * Receives the drawable that Glide loads for one gallery page. It puts the drawable into that
 * page's zoomable image view and hides the page's loading spinner.
 */
package ir.branobex.dynamoapp.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import ir.branobex.dynamoapp.components.TouchImageView;

class GalleryImageTarget extends SimpleTarget<GlideDrawable> {
    private final GalleryPagerAdapter adapter;
    private final TouchImageView imageView;
    private final ProgressBar progressBar;

    GalleryImageTarget(GalleryPagerAdapter adapter, TouchImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
        // This is the only callback this target overrides, so it is the only place where the image
        // is set and the spinner is hidden.
        imageView.setImageDrawable(resource);
        progressBar.setVisibility(View.GONE);
    }
}

package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;

/**
 * Bitmap load target; after the fragment check, nothing is done with the bitmap.
 */
class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final SampleContentFragment fragment;

    BitmapTarget(SampleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void a(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation anim) {
        if (fragment.isAdded()) {
        }
    }

    @Override
    public void onResourceReady(Object o, com.bumptech.glide.request.animation.GlideAnimation animation) {
        a((Bitmap) o, animation);
    }
}

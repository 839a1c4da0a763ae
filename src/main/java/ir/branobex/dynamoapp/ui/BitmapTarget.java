/*
 * Glide target whose untyped callback casts the loaded resource to Bitmap and hands it to the
 * typed overload, which checks whether the fragment is still added.
 */
package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget {
    final SampleContentFragment fragment;

    BitmapTarget(SampleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
        if (fragment.isAdded()) {
        }
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation animation) {
        // Glide calls this untyped overload, and the cast throws ClassCastException if the load
        // was not set up to produce a Bitmap.
        onResourceReady((Bitmap) o, animation);
    }
}

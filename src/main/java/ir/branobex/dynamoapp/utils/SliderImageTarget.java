package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.d.d.b.b;
import com.a.a.h.a.d;
import com.a.a.h.b.g;

/**
 * Load target that puts the loaded drawable into the slide image and hides its progress bar.
 */
class SliderImageTarget extends g {
    final ImageView image;
    final ProgressBar progress;
    final SliderAdapter slider;

    SliderImageTarget(SliderAdapter slider, ImageView imageView, ProgressBar progressBar) {
        this.slider = slider;
        image = imageView;
        progress = progressBar;
    }

    public void showDrawable(b drawable, d glideAnimation) {
        image.setImageDrawable(drawable);
        progress.setVisibility(View.GONE);
    }

    /**
     * Callback for the finished load; the result is cast to b, so the request must produce that
     * type.
     */
    @Override
    public void a(Object obj, d glideAnimation) {
        showDrawable((b) obj, glideAnimation);
    }
}

package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.h.a.d;

/**
 * Bitmap target that lets the base class set the image, then hides the banner's progress bar.
 */
final class BannerImageTarget extends com.a.a.h.b.b {
    final BannerViewHolder holder;

    BannerImageTarget(ImageView imageView, BannerViewHolder holder) {
        super(imageView);
        this.holder = holder;
    }

    public void showBannerBitmap(Bitmap bitmap, d glideAnimation) {
        // Delegates drawing to the base class before hiding progress.
        super.a(bitmap, glideAnimation);
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void a(Object obj, d glideAnimation) {
        showBannerBitmap((Bitmap) obj, glideAnimation);
    }
}

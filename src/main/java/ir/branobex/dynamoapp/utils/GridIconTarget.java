package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.h.a.d;
import com.a.a.h.b.g;

/**
 * Load target that shows the loaded bitmap center-cropped in the grid icon.
 */
final class GridIconTarget extends g {
    final ImageView imageView;

    GridIconTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Scale type is set here, after the placeholder has been shown.
     */
    public void showBitmap(Bitmap bitmap, d glideAnimation) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void a(Object obj, d glideAnimation) {
        showBitmap((Bitmap) obj, glideAnimation);
    }
}

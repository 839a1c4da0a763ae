package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;

/**
 * Bitmap load target; after the fragment check, nothing is done with the bitmap.
 */
class BitmapTarget extends com.a.a.h.b.g {
    final SampleContentFragment fragment;

    BitmapTarget(SampleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void a(Bitmap bitmap, com.a.a.h.a.d anim) {
        if (fragment.o()) {
        }
    }

    @Override
    public void a(Object o, com.a.a.h.a.d animation) {
        a((Bitmap) o, animation);
    }
}

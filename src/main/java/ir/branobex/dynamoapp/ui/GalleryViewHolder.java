/*
 * Caches one gallery cell's views, so a recycled cell skips repeated lookups.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class GalleryViewHolder {
    RelativeLayout root;
    ImageView image;
    ProgressBar progress;
}

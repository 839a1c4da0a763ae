/*
 * Caches a banner row's image and progress bar in the view tag, so recycled rows skip the view
 * lookups.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class BannerViewHolder {
    public ImageView image;
    public ProgressBar progress;
}

/*
 * Caches the child views of a video row so recycled rows skip findViewById; each field maps to one
 * view id in the row layout.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class VideoItemViewHolder {


        public TextView labelText;
        public LinearLayout holderLayout;
        public TextView titleText;
        public ImageView titleImage;
        public TextView subtitleText;
        public ImageView videoImage;
        public ImageView placeholderImage;
        public RatingBar ratingBar;
    }

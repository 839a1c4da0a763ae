/*
 * Pager adapter for an image slider whose pages come from two parallel arrays: image URLs, and
 * click targets at the same index. Each page is inflated and tagged with its target string for
 * SliderClickListener. It also gets a Glide load into a SliderImageTarget, which hides the page's
 * progress bar when done. The page count comes from the URL array, so the targets array must be at
 * least as long.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import ir.branobex.mahdietehran.R;

public class SliderAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    String[] imageUrls;
    String[] targets;

    public SliderAdapter(Context c, String[] imageUrlsArr, String[] targetsArr) {
        context = c;
        if (context == null) {
            // A null context falls back to the application context kept in ProjectSettings.
            context = ProjectSettings.appContext;
        }
        imageUrls = imageUrlsArr;
        targets = targetsArr;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Pages are the inflated RelativeLayout roots returned by instantiateItem, so identity
        // comparison matches each page to its key.
        return v == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.slider_layout, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        // The target string travels in the view tag, and SliderClickListener reads it from there
        // on click.
        imageView.setTag(targets[position]);
        imageView.setOnClickListener(new SliderClickListener(this));

        // An empty URL skips the load, leaving the progress bar visible.
        if (!imageUrls[position].equalsIgnoreCase("")) {
            Glide.with(context).load(imageUrls[position]).c().into(new SliderImageTarget(this, imageView, progressBar));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}

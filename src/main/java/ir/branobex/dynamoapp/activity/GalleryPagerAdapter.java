/*
 * Builds the gallery pager's pages from three parallel arrays on the activity, imageUrls, links
 * and captions, which share one index per page. The page count comes from imageUrls, so links and
 * captions must be at least as long. instantiateItem inflates a page, shows or hides the caption
 * footer, and makes the image tappable only when a link exists. It then starts a Glide load whose
 * target fills the image. Each page view is its own key object, which destroyItem removes and
 * isViewFromObject compares.
 */
package ir.branobex.dynamoapp.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.components.TouchImageView;
import ir.branobex.mahdietehran.R;

class GalleryPagerAdapter extends PagerAdapter {
    final FragmentActivityGalleryPager activity;
    private LayoutInflater inflater;

    GalleryPagerAdapter(FragmentActivityGalleryPager activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }

    @Override
    public int getCount() {
        return activity.imageUrls.length;
    }

    /**
     * No state is saved, and restoreState ignores whatever it is given, so pages are always
     * rebuilt from the arrays.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.item_pager_gallery, container,
                false);
        assert viewLayout != null;
        TouchImageView imgDisplay = (TouchImageView) viewLayout
                .findViewById(R.id.image);
        TextView txtFooter = (TextView) viewLayout.findViewById(R.id.txtFooter);
        LinearLayout footerLayout = (LinearLayout) viewLayout.findViewById(R.id.footerLayout);
        final ProgressBar loadingBar = (ProgressBar) viewLayout.findViewById(R.id.loading);

        // A non-empty link caps zoom at 1f and attaches a listener that routes to links[position].
        // An empty link leaves the image with no click listener.
        if (!activity.links[position].isEmpty()) {
            imgDisplay.setMaxZoom(1f);
            imgDisplay.setOnClickListener(new GalleryImageClickListener(this, position));
        }
        // The footer is hidden for an empty caption. The text is still set on the next lines, so
        // it is an empty string.
        if (activity.captions[position].isEmpty()) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
        txtFooter.setText(activity.captions[position]);
        // An empty URL starts no load, so GalleryImageTarget never runs for that page.
        if (!activity.imageUrls[position].isEmpty()) {
            Glide.with(activity.getApplicationContext())
                    .load(activity.imageUrls[position])
                    .placeholder(R.drawable.placeholder_image)
                    .c()
                    .into(new GalleryImageTarget(this, imgDisplay, loadingBar));
        }
        // The view is inserted at index 0 and returned as the page key, which isViewFromObject and
        // destroyItem later match.
        container.addView(viewLayout, 0);
        return viewLayout;
    }
}

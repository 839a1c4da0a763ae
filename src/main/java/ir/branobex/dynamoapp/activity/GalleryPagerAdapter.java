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

/**
 * Builds one gallery page per image URL. links, captions and imageUrls are read by the same
 * position, so links and captions need at least as many entries as imageUrls.
 */
class GalleryPagerAdapter extends PagerAdapter {
    final FragmentActivityGalleryPager pager;
    private LayoutInflater inflater;

    GalleryPagerAdapter(FragmentActivityGalleryPager pager) {
        this.pager = pager;
        inflater = LayoutInflater.from(pager.getApplicationContext());
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        // The page object returned by instantiation is the view itself, which is why it can be
        // cast and removed directly.
        arg0.removeView((View) arg2);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view and its key object are the same instance.
        return arg0.equals(arg1);

    }

    @Override
    public int getCount() {
        return pager.imageUrls.length;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved or restored.
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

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

        // A non-empty link makes the image clickable and sets max zoom to 1, so a tap navigates
        // instead of zooming.
        if (!pager.links[position].equalsIgnoreCase("")) {
            imgDisplay.setMaxZoom(1f);
            imgDisplay.setOnClickListener(new GalleryImageClickListener(this, position));
        }
        // An empty caption hides the whole footer; the text is still set, to an empty string.
        if (pager.captions[position].equalsIgnoreCase("")) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
        txtFooter.setText(pager.captions[position]);
        // An empty URL skips loading; the placeholder is not applied and the progress bar stays
        // visible.
        if (!pager.imageUrls[position].equalsIgnoreCase("")) {
            Glide.with(pager.getApplicationContext())
                    .load(pager.imageUrls[position])
                    .placeholder(R.drawable.placeholder_image)
                    .c()
                    .into(new GalleryImageTarget(this, imgDisplay, loadingBar));
        }
        container.addView(viewLayout, 0);
        return viewLayout;
    }
}

package ir.branobex.dynamoapp.activity;

import android.support.v4.view.ViewPager;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    private final FragmentActivityGalleryPager activity;
    private final ViewPager viewPager;

    GalleryPageChangeListener(FragmentActivityGalleryPager activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only on right-to-left layouts, every pager child is mirrored horizontally with scaleX -1. The
        // check skips children that already carry it, and it runs on every scroll step.
        if (ProjectSettings.isRightToLeft()) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getChildAt(i).getScaleX() != -1f) {
                    viewPager.getChildAt(i).setScaleX(-1f);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Keeps the content ViewPager, the tab host and the shared header in step. On selection it syncs
 * the tab, scrolls the tab strip to centre that tab and tells the cached page fragment where the
 * header ends. While swiping it mirrors pages on right-to-left layouts, restores a saved list
 * state when the saved tab is reached, and lines up the page coming into view with the header.
 * selectedPosition links the two callbacks during one swipe and is reset when scrolling goes idle.
 */
package ir.branobex.dynamoapp.ui;

import android.animation.ObjectAnimator;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;

import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.CustomTabsPagerAdapter;
import ir.branobex.dynamoapp.utils.PageStack;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.dynamoapp.utils.ScrollCallbacks;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SampleContentFragment owner;
    /**
     * Page selected during the current swipe, or -1 once scrolling is idle.
     */
    private int selectedPosition = -1;

    ViewPagerPageChangeListener(SampleContentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;

        // Calls setCurrentTab only when pager and tab differ, which keeps this listener and
        // TabChangeListener from setting each other back and forth.
        if (owner.contentPager.getCurrentItem() != SampleContentFragment.tabHost
                .getCurrentTab()) {
            SampleContentFragment.tabHost.setCurrentTab(position);
        }

        SparseArrayCompat fragmentCache;
        fragmentCache = CustomTabsPagerAdapter.getFragmentCache();

        // Without a fragment cache, both the tab scroll and the header alignment are skipped.
        if (fragmentCache == null)
            return;

        // scroll tab widget
        if (SampleContentFragment.tabHost.getTabWidget() != null
                && SampleContentFragment.tabHost.getTabWidget().getChildCount() > 0) {
            TabWidget tabWidget = SampleContentFragment.tabHost.getTabWidget();
            // Tab centre minus half the screen width: a tab at left 500 and 200 wide on a 720 px
            // screen gives 500 + 100 - 360 = 240.
            int scrollX = tabWidget.getChildAt(position).getLeft()
                    + (tabWidget.getChildAt(position).getWidth() / 2)
                    - (AppUtils.getScreenWidth(SampleContentFragment.activity) / 2);

            // A zero width means the tab is not laid out yet, so the saved offset is used.
            // Negative values clamp to 0 because the strip cannot scroll before its start.
            if (tabWidget.getChildAt(position).getWidth() == 0)
                scrollX = owner.savedScrollX;
            else if (scrollX < 0)
                scrollX = 0;
            ObjectAnimator anim = ObjectAnimator.ofInt(SampleContentFragment.tabScrollView,
                    "scrollX", scrollX);
            anim.setDuration(150);
            anim.start();
        }

        // translation is the on-screen bottom of the header; the page fragment uses it to place
        // its first item below the header.
        int index = fragmentCache.indexOfKey(position);
        if (index >= 0) {
            ScrollCallbacks callback = (ScrollCallbacks) fragmentCache.valueAt(index);
            if (callback != null) {
                float translation = owner.sampleHeader.getTranslationY() + owner.sampleHeader.getHeight();
                callback.onScrollPositionChanged((int) translation, owner.sampleHeader.getHeight());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On right-to-left layouts pages are mirrored on X; pages created mid-swipe are flipped here.
        if (ProjectSettings.isRightToLeft()) {
            for (int i = 0; i < owner.contentPager.getChildCount(); i++) {
                if (owner.contentPager.getChildAt(i).getScaleX() != -1) {
                    owner.contentPager.getChildAt(i).setScaleX(-1);
                }
            }
        }

        int currentTab = owner.contentPager.getCurrentItem();
        // When the pager reaches savedTabIndex, the list state at the top of PageStack is restored
        // into that tab's fragment. savedTabIndex is then set to -1 so later scroll events do not
        // restore it again.
        if (position == owner.savedTabIndex) {
            if (PageStack.peek().getListState() != null)
                ((ScrollAwareFragment) owner.tabsAdapter.getFragmentAt(PageStack.peek().getTabState().getTabIndex())).restoreState(PageStack.peek().getListState());

            owner.savedTabIndex = -1;
        }

        SparseArrayCompat fragmentCache;
        fragmentCache = CustomTabsPagerAdapter.getFragmentCache();

        if (fragmentCache == null)
            return;

        // E.g. with current item 2, a forward swipe reports position 2 before selection, so page 3
        // is aligned. A backward swipe reports position 1, which is below the current item, so
        // page 1 itself is aligned.
        int enteringPage = position;
        // while swiping forward the following page is the one coming into view
        if (position >= currentTab && position != selectedPosition) {
            enteringPage = position + 1;
        }

        // A negative index means the page is not cached, so there is nothing to line up.
        int index = fragmentCache.indexOfKey(enteringPage);

        ScrollCallbacks callback = index < 0 ? null : (ScrollCallbacks) fragmentCache.valueAt(index);
        if (callback != null) {
            // Same header bottom as on selection, so the entering page is already aligned when it
            // comes into view.
            float translation = owner.sampleHeader.getTranslationY() + owner.sampleHeader.getHeight();
            callback.onScrollPositionChanged((int) translation, owner.sampleHeader.getHeight());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // idle
        if (state == 0) {
            // State 0 is SCROLL_STATE_IDLE. Clearing selectedPosition lets the next swipe treat
            // the following page as the one entering.
            selectedPosition = -1;
        }
    }
}

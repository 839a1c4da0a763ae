package ir.branobex.dynamoapp.ui;

import android.widget.TabHost;

/**
 * Class TabChangeListener
 * listen to tab change on tab host
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final SampleContentFragment owner;

    TabChangeListener(SampleContentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        // setting current tab to view pager
        if (owner.contentPager.getCurrentItem() != SampleContentFragment.tabHost
                .getCurrentTab()) {
            owner.contentPager.setCurrentItem(SampleContentFragment.tabHost
                    .getCurrentTab());
        }
    }
}

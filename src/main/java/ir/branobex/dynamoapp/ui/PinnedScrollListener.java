package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class PinnedScrollListener implements AbsListView.OnScrollListener {
    final VerticalPinnedListFragment list;

    PinnedScrollListener(VerticalPinnedListFragment list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any user scroll drops the restored position, so onScrollPositionChanged positions the list again.
        list.listState = null;
        if (list.scrollListener != null && list.getUserVisibleHint() && list.padAdjustable) {
            // Checks that the header height is exactly the tab bar plus header offset, meaning
            // the page has both a slider and a tab bar.
            if (list.headerHeight - list.tabHeight == list.headerOffset || list.headerHeight - list.headerOffset == list.tabHeight) {
                // Once the first child has scrolled above the collapsed header, the top padding
                // keeps the rows clear of the pinned tab bar.
                if (list.listView.getFirstVisiblePosition() == 0 && list.listView.getChildAt(0).getTop() < -(list.headerOffset - list.tabHeight)) {
                    list.listView.setPadding(0, list.tabHeight, 0, list.itemSpace);
                } else if (list.listView.getFirstVisiblePosition() == 0) {
                    list.listView.setPadding(0, 0, 0, list.itemSpace);
                }
            }
            list.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, list.tabIndex);
        }
        // Reset on every event, so a suppression from onScrollPositionChanged covers only one callback.
        list.padAdjustable = true;
    }
}

/*
 * Forwards scrolls of a PinnedListFragment list to the shared scroll listener with the page
 * position, but only for the visible page and not for scrolls the fragment caused itself. Every
 * scroll clears the restored list state, and canAdjust is set back to true after each call.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class PinnedListScrollListener implements AbsListView.OnScrollListener {

    final PinnedListFragment owner;

    PinnedListScrollListener(PinnedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.listState = null;
        if (owner.scrollListener != null && owner.getUserVisibleHint() && owner.canAdjust) {
            // Both tests hold exactly when headerHeight equals tabHeight plus headerOffset.
            if (owner.headerHeight - owner.tabHeight == owner.headerOffset ||
                    owner.headerHeight - owner.headerOffset == owner.tabHeight) {
                // Once the placeholder's top passes above -(headerOffset - tabHeight), a top
                // padding of one tab height keeps rows below the tabs; with an offset of 500 and a
                // tab of 100, a top below -400 adds the padding.
                if (firstVisibleItem == 0 && owner.listView.getChildAt(0).getTop() < -(owner.headerOffset - owner.tabHeight))
                    owner.listView.setPadding(0, owner.tabHeight, 0, owner.itemSpace);
                else if (firstVisibleItem == 0)
                    owner.listView.setPadding(0, 0, 0, owner.itemSpace);
            }

            owner.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, owner.position);
        }
        owner.canAdjust = true;
    }

}

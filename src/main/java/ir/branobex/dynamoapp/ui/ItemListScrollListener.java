/*
 * Scroll listener for ItemListFragment. Every onScroll callback clears the fragment's
 * restoredState and sets scrollEnabled to true. When a scrollListener is present and the page is
 * visible to the user, the callback is also passed on with the page position. Forwarding does not
 * depend on scrollEnabled.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class ItemListScrollListener implements AbsListView.OnScrollListener {

    final ItemListFragment fragment;

    ItemListScrollListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once any scroll has happened, header changes may reposition the list again.
        fragment.restoredState = null;
        if(fragment.scrollListener != null && fragment.getUserVisibleHint()) {
            fragment.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
        }
        fragment.scrollEnabled = true;
    }
}

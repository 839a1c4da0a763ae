/*
 * Drives endless loading for ListFragment. When the last row comes into view and more pages exist,
 * it advances the page number and requests that page, and the loading flag prevents overlapping
 * requests. It also forwards scroll events to the fragment's scrollListener while the fragment is
 * visible to the user.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class ListFragmentScrollListener implements AbsListView.OnScrollListener {
    final ListFragment owner;

    ListFragmentScrollListener(ListFragment listFragment) {
        this.owner = listFragment;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Without paging there are no later pages to reapply the state, so it is dropped and
        // header alignment can resume.
        if (!owner.infinite) {
            owner.listState = null;
        }

        // E.g. 20 adapter rows with 8 visible from position 13 gives 21 > 19, so the next page is
        // requested.
        if (firstVisibleItem + visibleItemCount > owner.adapter
                .getCount() - 1 && owner.infinite) {
            if (!owner.loading) {
                owner.loading = true;
                owner.page++;
                owner.loadNextPage();
            }
        }

        if (owner.scrollListener != null && owner.getUserVisibleHint() && owner.firstScroll) {
            owner.scrollListener.onListScrolled(listView, firstVisibleItem,
                    visibleItemCount, totalItemCount, owner.position);
        }
        owner.firstScroll = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Any scroll state change ends the restored period, so later pages no longer reapply the
        // saved position.
        owner.restored = false;
    }
}

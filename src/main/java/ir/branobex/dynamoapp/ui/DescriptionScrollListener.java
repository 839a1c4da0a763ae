/*
 * Listener attached to each DescriptionFragment list; it forwards scroll events to the fragment's
 * scrollListener together with the page position. It does this only while the page is visible to
 * the user and scrollEnabled is true. After every callback it sets scrollEnabled to true, so only
 * one event following a programmatic scroll is dropped.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class DescriptionScrollListener implements AbsListView.OnScrollListener {

    final DescriptionFragment fragment;

    DescriptionScrollListener(DescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(fragment.scrollListener != null && fragment.getUserVisibleHint() && fragment.scrollEnabled) {
            fragment.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
        }
        // Runs even when forwarding was skipped, which re-enables forwarding after the one
        // suppressed event.
        fragment.scrollEnabled = true;
    }
}

/*
 * Drives infinite paging of the grid and forwards each scroll report that has visible items to the
 * fragment's outer scroll listener, together with the fragment's position.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
        final GridFragment fragment;

        GridScrollListener(GridFragment grid) {
            fragment = grid;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With paging off, the saved grid state is dropped.
            if(!fragment.infinite)
                fragment.listState=null;
            // This fires once the visible range reaches the adapter's last item. For example, with
            // 20 items, first 14 and 6 visible gives 20 > 19, so the page is incremented and
            // loaded unless a load is already running.
            if ((firstVisibleItem + visibleItemCount) > (fragment.adapter.getCount() - 1) && fragment.infinite && !fragment.loading) {
                fragment.loading = true;
                fragment.page++;
                fragment.loadPage();
            }
            if (fragment.scrollListener != null && visibleItemCount != 0)
                fragment.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll-state change ends restoring, so pages that arrive later no longer reapply
            // the saved state.
            fragment.restoringState=false;
        }
    }

/*
 * Scroll handling for CommentsFragment. It fades the send button out when the end of the list is
 * reached and back in elsewhere if a form name is set. Once at least ten rows are loaded and the
 * end is in view, it requests more comments. It also forwards scroll events to the fragment's
 * scrollListener.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final CommentsFragment owner;

    ListScrollListener(CommentsFragment commentsFragment) {
        this.owner = commentsFragment;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        boolean lastItem = false;
        // The end counts only when the list does not fit on screen: 5 visible of 5 total is not
        // the end, but rows 10 to 19 of 20 are.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount != totalItemCount)
            lastItem = true;

        if (lastItem) {
            // Exact alpha checks avoid starting a fade while one is running, because alpha lies
            // strictly between 0 and 1 during a fade.
            if (owner.sendButton.getAlpha() == 1.f) {
                owner.sendButton.animate().alpha(0.f).setDuration(100L);
            }
        } else if (!owner.formName.equalsIgnoreCase("") && owner.sendButton.getAlpha() == 0.f) {
            owner.sendButton.animate().alpha(1.f).setDuration(100L);
        }

        // With fewer than ten rows, no further page is requested.
        if (owner.adapter.getCount() >= 10) {
            // load more
            if (firstVisibleItem + visibleItemCount > owner.adapter
                    .getCount() - 1 && owner.infinite) {
                if (!owner.loading) {
                    owner.loading = true;
                    owner.page++;
                    owner.loadComments();
                }
            }
        }

        if (owner.scrollListener != null && owner.getUserVisibleHint() && owner.hasMore) {
            owner.scrollListener.onListScrolled(listView, firstVisibleItem,
                    visibleItemCount, totalItemCount, owner.position);
        }
        owner.hasMore = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
}

package ir.branobex.dynamoapp.ui;

import android.widget.ScrollView;

import ir.branobex.dynamoapp.utils.ScrollListener;

/**
 * Forwards scroll-view movement to the fragment's listener, tagged with the page position.
 */
class HtmlScrollListener implements ScrollListener {
    final HtmlFragment host;

    HtmlScrollListener(HtmlFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolled(ScrollView scrollView, int l, int t, int oldl,
                           int oldt) {
        // Events are passed on only when a listener exists and the page is visible.
        if (host.scrollListener != null && host.getUserVisibleHint()) {
            host.scrollListener.onViewScrolled(scrollView, l, t, oldl, oldt,
                    host.position);
        }

    }
}

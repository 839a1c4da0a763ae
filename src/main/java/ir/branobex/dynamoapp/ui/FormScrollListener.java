/*
 * Relays scroll events to the host's listener with the page position, only while the page is
 * visible and the scroll was not programmatic.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.ScrollView;

import ir.branobex.dynamoapp.utils.ScrollListener;

// forwards scroll changes of the form to the host's scroll listener
class FormScrollListener implements ScrollListener {
    final FormPageFragment host;

    FormScrollListener(FormPageFragment host) {
        this.host=host;
    }

    @Override
    public void onScrolled(ScrollView v, int l, int t, int oldl, int oldt) {
        if (host.scrollListener != null && host.getUserVisibleHint()) {
            if (host.userScrolled) {
                host.scrollListener.onViewScrolled(v, l, t, oldl, oldt, host.position);
            }
        }
        // Set after every event, so only the one event following onScrollPositionChanged's
        // scrollTo is dropped.
        host.userScrolled = true;
    }
}

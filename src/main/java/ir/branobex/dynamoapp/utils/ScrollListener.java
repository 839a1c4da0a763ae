package ir.branobex.dynamoapp.utils;

import android.widget.ScrollView;

/**
 * Observer for scroll offset changes in a view.
 */
public interface ScrollListener {
    /**
     * Receives the new scroll position and the previous one.
     */
    void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
}

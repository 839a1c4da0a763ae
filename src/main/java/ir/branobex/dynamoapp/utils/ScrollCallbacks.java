package ir.branobex.dynamoapp.utils;

import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Callback interface for receiving scroll events from list or view
 * components.
 */
public interface ScrollCallbacks {
    void onScrollStateChanged(int scrollState);

    void onScrollPositionChanged(int headerBottom, int headerHeight);

    void onListScrolled(AbsListView view, int firstVisibleItem, int visible, int total, int position);

    /**
     * The page's tab position is passed in addition to the old and new positions.
     */
    void onViewScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy, int position);
}

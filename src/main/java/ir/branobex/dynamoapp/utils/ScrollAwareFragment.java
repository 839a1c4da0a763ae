/*
 * A fragment base that implements ScrollCallbacks with empty handlers, so subclasses override only
 * the events they need. It holds an outside scroll listener, set through setScrollListener and
 * dropped in onDetach.
 */
package ir.branobex.dynamoapp.utils;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollAwareFragment extends Fragment implements ScrollCallbacks {
    public ScrollCallbacks scrollListener;

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {

    }

    public void restoreState(Parcelable data) {

    }

    @Override
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visible, int total, int position) {

    }

    @Override
    public void onViewScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy, int position) {

    }

    public void setScrollListener(ScrollCallbacks listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so the fragment stops holding the listener.
        scrollListener = null;
        super.onDetach();
    }
}

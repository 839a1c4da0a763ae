package ir.branobex.dynamoapp.ui;

import android.widget.AbsListView;

class GalleryScrollListener implements AbsListView.OnScrollListener {
    final GalleryFragment gallery;

    GalleryScrollListener(GalleryFragment grid) {
        gallery = grid;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A report with zero visible items is ignored. The gallery's tab position is passed
        // on.
        if (gallery.scrollListener != null && visibleItemCount != 0)
            gallery.scrollListener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, gallery.position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import ir.branobex.dynamoapp.components.DownloadItemView;
import ir.branobex.dynamoapp.data.DownloadItem;

/**
 * Makes the download rows of the downloads screen.
 */
final class DownloadItemViews {
    private DownloadItemViews() {
    }

    /**
     * Each row follows its own download, so a recycled view is not reused.
     */
    static View getItemView(View v, FragmentActivity activity, DownloadItem item) {
        // v is ignored, and every call builds a new view.
        return new DownloadItemView(activity, item);
    }
}

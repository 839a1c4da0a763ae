/*
 * Shows a list of DownloadItem objects as section headers and download rows, choosing each row's
 * view builder from the item's type. getView passes the recycled view and the activity to
 * SectionViewFactory or DownloadItemViews, which return the row.
 */
package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import ir.branobex.dynamoapp.data.DownloadItem;

public class MixedContentAdapter extends BaseAdapter {
    FragmentActivity activity;

    private ArrayList items;

    public MixedContentAdapter(ArrayList data,FragmentActivity activity) {
        this.activity = activity;
        this.items = data;
    }

    public DownloadItem getItemAt(int position) {
        return (DownloadItem) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int i) {
        // Item type 1 maps to view type 0 (section) and item type 0 to view type 1 (download row);
        // any other type yields IGNORE_ITEM_VIEW_TYPE, which lies outside getViewTypeCount and makes getView return
        // null.
        int type = ((DownloadItem) this.items.get(i)).getType();
        if (type == 1) {
            return 0;
        }
        return type == 0 ? 1 : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup parent) {
        int type = getItemViewType(i);
        DownloadItem item = getItemAt(i);

        View rowView;
        switch (type) {
            case 0:
                // The recycled itemView is handed on so the builder can reuse it; the list only
                // passes views of the same view type.
                rowView = SectionViewFactory.getSectionView(itemView, activity, item);
                break;
            case 1:
                rowView = DownloadItemViews.getItemView(itemView, activity, item);
                break;
            default:
                rowView = null;
                break;
        }
        return rowView;
    }
}

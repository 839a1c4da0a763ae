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

    public MixedContentAdapter(ArrayList data,FragmentActivity activity2) {
        activity = activity2;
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
    public long getItemId(int id2) {
        return (long) id2;
    }

    @Override
    public int getItemViewType(int i) {
        // Item type 1 maps to view type 0 (section) and item type 0 to view type 1 (download row);
        // any other type yields -1, which lies outside getViewTypeCount and makes getView return
        // null.
        int type = ((DownloadItem) this.items.get(i)).getType();
        if (type == 1) {
            return 0;
        }
        return type == 0 ? 1 : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup hlistView) {
        // The view type picks which factory receives the recycled view, so a view made by one
        // factory is only handed back to the same one.
        int type = getItemViewType(i);
        DownloadItem item = getItemAt(i);

        View itemView2;
        switch (type) {
            case 0:
                itemView2 = SectionViewFactory.getSectionView(itemView, activity, item);
                break;
            case 1:
                itemView2 = DownloadItemViews.getItemView(itemView, activity, item);
                break;
            default:
                itemView2 = null;
                break;
        }
        return itemView2;
    }
}

/*
 * Binds a JSON array of section objects to list rows, choosing a binder from each item's "type"
 * and telling the list which rows may share recycled views.
 */
package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter of the "customlist" page. Each item's "type" picks its row: "banner", "grid", "hlist"
 * or "videos", each bound by its own factory.
 */
public class JsonItemAdapter extends BaseAdapter {
	private static final String[] TYPES = {"banner", "grid", "hlist", "videos"};

	private JSONArray items;
	private FragmentActivity activity;

	public JsonItemAdapter(JSONArray items, FragmentActivity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		return items.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the TYPES array, because the list keeps one recycle pool per type index
		// returned below.
		return TYPES.length;
	}

	@Override
	public int getItemViewType(int position) {
		String type = items.optJSONObject(position).optString("type");
		for (int i = 0; i < TYPES.length; i++) {
			// The index is the view type, so "grid" gives 1.
			if (TYPES[i].equals(type)) {
				return i;
			}
		}
		// An unknown or missing type yields IGNORE_ITEM_VIEW_TYPE, so its view is not recycled;
		// getView still sends it to the video binder through the default branch.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = items.optJSONObject(position);
		switch (getItemViewType(position)) {
			case 0:
				return BannerViewFactory.bindBannerView(convertView, item, activity, parent);
			case 1:
				return GridViewFactory.bindGridView(convertView, item, activity, parent);
			case 2:
				return HListItemBinder.bindListItem(convertView, item, activity, parent);
			default:
				return VideoListItemBinder.bindVideoItem(convertView, item, activity, parent);
		}
	}
}

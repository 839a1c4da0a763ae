/*
 * Binds a list row that holds a title, an optional "more" button and a horizontal list built from
 * a JSON object's "items" array. The row view is inflated once and its child views are cached in
 * an HListViewHolder tag for reuse. Each bind stores the parent and activity in static fields,
 * which ActionClickListener and HListItemClickListener read when clicked. Horizontal items are
 * shown by a LoadMoreListAdapter and routed by their "action" value.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.branobex.mahdietehran.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HListItemBinder {



    /**
     * Read by the click listeners, so it always reflects the most recent bind.
     */
    static ViewGroup parent;

    static FragmentActivity activity;

    /**
     * Wraps the action in a listener that routes it through ContentRouter when clicked.
     */
    static View.OnClickListener createActionListener(String action) {
        return new ActionClickListener(action);
    }

    /**
     * Follows the view-holder pattern: a null convertView is inflated and tagged, and a recycled
     * one reuses its tag.
     */
    public static View bindListItem(View convertView, JSONObject jsonObject, FragmentActivity fragmentActivity, ViewGroup parent) {

        activity = fragmentActivity;
        HListItemBinder.parent = parent;
        HListViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The right-to-left layout also gets a mirrored horizontal list below.
            if (ProjectSettings.isRightToLeft()) {
                convertView = inflater.inflate(R.layout.list_item_customlist_hlist, null, false);
            } else {
                convertView = inflater.inflate(R.layout.list_item_customlist_hlist_en, null, false);
            }
            holder = new HListViewHolder();
            holder.listView = (HListView) convertView.findViewById(R.id.listCustomHlist);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtLable);
            holder.moreView = (TextView) convertView.findViewById(R.id.btnMore);
            convertView.setTag(holder);
        } else {

            holder = (HListViewHolder) convertView.getTag();

        }

        try {


            // Every element must carry title, subtitle, icon and action. A missing key throws
            // JSONException, which skips the rest of the binding and leaves the row partly filled.
            JSONArray items = jsonObject.getJSONArray("items");
            ArrayList<HashMap<String, String>> hashItems = new ArrayList<>();
            ArrayList<String> actions = new ArrayList<>();

            for (int i = 0; i < items.length(); i++) {
                HashMap<String, String> mapItem = new HashMap<>();
                mapItem.put("title", items.optJSONObject(i).getString("title"));
                mapItem.put("subtitle", items.optJSONObject(i).getString("subtitle"));
                mapItem.put("icon", items.optJSONObject(i).getString("icon"));
                // actions is kept index-aligned with hashItems, so position i in the adapter maps
                // to actions[i].
                actions.add(i, items.optJSONObject(i).getString("action"));
                hashItems.add(mapItem);
            }
            // The adapter shows title and subtitle as text and icon as an image, per the parallel
            // id and key arrays.
            LoadMoreListAdapter listAdapter = new LoadMoreListAdapter(activity, activity, R.layout.list_item_grid_pin, new int[]{R.id.txtGridTitle, R.id.txtGridSubTitle}, new String[]{"title", "subtitle"},
                    new int[]{R.id.imgGridIcon}, new String[]{"icon"},
                    hashItems, actions, false);

            holder.titleView.setText(jsonObject.getString("title"));

            // An empty "action" hides the more button; otherwise it shows, with the row's
            // "subtitle" as its label.
            if (jsonObject.getString("action").equalsIgnoreCase("")) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setText(jsonObject.getString("subtitle"));
                holder.moreView.setOnClickListener(createActionListener(jsonObject.getString
                        ("action")));

            }
            // Flipping scaleX to -1 mirrors the list horizontally for right-to-left layouts.
            if (ProjectSettings.isRightToLeft())
                holder.listView.setScaleX(-1);
            holder.listView.setDrawSelectorOnTop(true);
            holder.listView.setSelector(R.color.transparent);
            holder.listView.setAdapter(listAdapter);
            // The listener keeps the raw JSON array and reads the action by click position.
            holder.listView.setOnItemClickListener(new HListItemClickListener(items));


        } catch (JSONException ignored) {
        }

        return convertView;

    }


}

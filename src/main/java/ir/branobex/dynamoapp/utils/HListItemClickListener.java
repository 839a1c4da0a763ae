/*
 * Item-click handler for the horizontal list. It reads the clicked element's "action" from the
 * JSON array and routes it, using the list state and activity last stored by HListItemBinder.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

import it.sephiroth.android.library.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;

final class HListItemClickListener implements AdapterView.OnItemClickListener {


    final JSONArray items;

    HListItemClickListener(JSONArray items) {
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position is used directly as the array index, so it must match the adapter's item
            // order; a missing "action" key only prints the stack trace.
            ContentRouter.route(new MediaItem(items.optJSONObject(position).getString("action"),
                    new Position(0, 0), ((ListView) HListItemBinder.parent).onSaveInstanceState(), false), HListItemBinder.activity, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

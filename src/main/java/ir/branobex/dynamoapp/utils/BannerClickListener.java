package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes a banner tap to the JSON action along with the list's scroll state.
 */
final class BannerClickListener implements View.OnClickListener {
    final JSONObject item;

    BannerClickListener(JSONObject item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // Casts the static context to FragmentActivity and the static parent to ListView, both taken from
            // the latest bind.
            ContentRouter.route(new MediaItem(item.getString("action"), new Position(0, 0), ((ListView) BannerViewFactory.listView).onSaveInstanceState(), false), (FragmentActivity) BannerViewFactory.context, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

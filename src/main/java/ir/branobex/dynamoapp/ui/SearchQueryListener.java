/*
 * Turns a submitted search query into a content route. It looks up the menu action at the item's
 * id, drops the last two characters of that action, appends the URL-encoded query and routes the
 * result as a new MediaItem. Text changes are ignored.
 */
package ir.branobex.dynamoapp.ui;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MenuItem item;
    final SampleContentFragment fragment;

    SearchQueryListener(SampleContentFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        item = menuItem;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // The item id is used as the index into menuItems. E.g. an action "find?q=%s" becomes
            // "find?q=", and the encoded query is appended to it.
            String baseUrl = fragment.menuItems.getJSONObject(item.getItemId()).getString("action").substring(0, fragment.menuItems.getJSONObject(item.getItemId()).getString("action").length() - 2);
            StringBuilder url = new StringBuilder(baseUrl);

            try {
                url.append(URLEncoder.encode(query, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String actionUrl = url.toString();

            MediaItem newItem = new MediaItem(actionUrl, new Position(0, 0), null, false);
            ContentRouter.route(newItem, SampleContentFragment.activity, true);
        } catch (JSONException ignored) {
        }

        // Returning false leaves the SearchView to run its default submit handling as well.
        return false;
    }
}

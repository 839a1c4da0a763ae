/*
 * Receives each further page for ListFragment. An error text opens a ListPageDialog that offers a
 * retry. A JSON page clears the loading flag, converts its items into title/subtitle/icon maps
 * plus action strings and appends them to the adapter. It then reapplies a restored scroll state,
 * so the list returns to its saved position once more rows exist.
 */
package ir.branobex.dynamoapp.ui;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListPageCallback implements ResponseListener {
    final ListFragment owner;

    ListPageCallback(ListFragment listFragment) {
        this.owner = listFragment;
    }

    @Override
    public void onResponseText(Request request, String error) {
        new ListPageDialog(this, request, owner.getSupportActivity(), error, this).show(owner.getChildSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResponseJson(JSONObject jsonPage) {
        JSONArray newItems = new JSONArray();

        // Cleared first, so the next scroll can request another page even if this one fails to
        // parse.
        owner.loading = false;

        ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // Replaced with this page's actions only, because addItems receives just the new rows.
        owner.actions = new ArrayList();
        try {
            newItems = jsonPage.getJSONArray("items");
            // An empty page ends paging and hides the loading-more row.
            if (newItems.length() == 0) {
                owner.infinite = false;
                owner.adapter.setLoadingMore(false);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // If "items" was absent, the loop runs over the empty array created above and does
        // nothing.
        for (int i = 0; i < newItems.length(); i++) {
            HashMap<String, String> hm;
            try {
                // An item missing any of the four keys is skipped. The action is added just before
                // the map, so both lists stay the same length.
                hm = new HashMap<String, String>();
                hm.put("title", newItems.getJSONObject(i)
                        .getString("title"));
                hm.put("subtitle",
                        newItems.getJSONObject(i).getString("subtitle"));
                hm.put("icon", newItems.getJSONObject(i).getString("icon"));
                owner.actions.add(newItems.getJSONObject(i)
                        .getString("action"));
                aList.add(hm);

            } catch (JSONException ex) {
            }
        }

        if (!aList.isEmpty())
            owner.adapter.addItems(aList,
                    owner.actions);

        // Happens only while restored is set, that is, before the user changes scroll state after
        // restoreState.
        if (owner.listState != null && owner.restored)
            owner.listView.onRestoreInstanceState(owner.listState);
    }
}

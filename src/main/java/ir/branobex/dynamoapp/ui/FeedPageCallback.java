/*
 * Handles one page of items requested for a CommentsFragment. An error text opens a FeedPageDialog
 * that offers a retry. A JSON page clears the loading flag, turns its items into
 * title/subtitle/description maps and appends them to the fragment's adapter. An empty items array
 * switches off endless loading.
 */
package ir.branobex.dynamoapp.ui;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedPageCallback implements ResponseListener {
    final CommentsFragment owner;

    FeedPageCallback(CommentsFragment commentsFragment) {
        owner = commentsFragment;
    }

    @Override
    public void onResponseText(Request request, String error) {
        new FeedPageDialog(this, request, owner.getSupportActivity(), error, this).show(owner.getChildSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResponseJson(JSONObject jsonPage) {
        JSONArray newItems = new JSONArray();

        // Cleared before parsing, so a later scroll can request another page even if this response
        // is malformed.
        owner.loading = false;

        ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // owner.list is replaced on every page and gets one placeholder entry per parsed item, so
        // it stays parallel to aList rather than growing across pages.
        owner.list = new ArrayList();
        try {
            newItems = jsonPage.getJSONArray("items");
            // An empty page ends infinite scrolling and removes the adapter's loading-more
            // indicator.
            if (newItems.length() == 0) {
                owner.infinite = false;
                owner.adapter.setLoadingMore(false);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // If "items" was missing, newItems stays the empty array created above and the loop does
        // nothing.
        for (int i = 0; i < newItems.length(); i++) {
            HashMap<String, String> hm;
            try {
                // An item lacking title, subtitle or description is skipped whole, because the
                // exception fires before anything is added to either list.
                hm = new HashMap<String, String>();
                hm.put("title", newItems.getJSONObject(i)
                        .getString("title"));
                hm.put("subtitle",
                        newItems.getJSONObject(i).getString("subtitle"));
                hm.put("description",
                        newItems.getJSONObject(i).getString("description"));

                owner.list.add(" ");
                aList.add(hm);

            } catch (JSONException ex) {
            }
        }

        // Nothing is appended when the page was empty or every item was skipped.
        if (!aList.isEmpty())
            owner.adapter.addItems(aList,
                    owner.list);
    }
}

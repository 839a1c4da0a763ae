/*
 * Handles the reply to a request for one more grid page. Parsed rows are appended to the
 * fragment's adapter together with their actions, and a text reply opens a retry dialog instead. A
 * JSON reply clears the fragment's loading flag, turns off infinite paging when the page has no
 * items, and reapplies a saved grid state while the fragment is still restoring.
 */
package ir.branobex.dynamoapp.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class GridDataCallback implements ResponseListener {
        final GridFragment fragment;

        GridDataCallback(GridFragment grid) {
            fragment = grid;
        }

        @Override
        public void onResponseText(Request originalRequest, String text) {
            // This callback is passed both as the owner, so that cancelling can clear the loading
            // flag, and as the dialog's response listener.
            new GridLoadingDialog(this, originalRequest, fragment.getSupportActivity(), text, this).show(fragment.getChildSupportFragmentManager(), "dialog");
        }

        @Override
        public void onResponseJson(JSONObject json) {
            fragment.loading = false;
            ArrayList<Map<String, String>> rows = new ArrayList<>();
            ArrayList<String> action = new ArrayList<>();
            JSONArray items = new JSONArray();
            try {
                items = json.getJSONArray("items");
                // An empty page ends paging: with infinite false, the scroll listener requests no
                // more pages, and the adapter's loading-more flag is cleared.
                if (items.length() == 0) {
                    fragment.infinite = false;
                    fragment.adapter.setLoadingMore(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < items.length(); i++) {
                try {
                    Map<String, String> item = new HashMap<>();
                    item.put("title", items.getJSONObject(i).getString("title"));
                    item.put("subtitle", items.getJSONObject(i).getString("subtitle"));
                    item.put("icon", items.getJSONObject(i).getString("icon"));
                    // An item missing any key is skipped, with no action, so action stays
                    // index-aligned with rows.
                    action.add(items.getJSONObject(i).getString("action"));
                    rows.add(item);
                } catch (JSONException ignored) {
                }
            }
            if (!rows.isEmpty())
                fragment.adapter.addItems(rows, action);
            // The state is only reapplied before the user scrolls, because the scroll listener
            // clears restoringState on any scroll-state change.
            if(fragment.listState!=null) {
                if(fragment.restoringState)
                    fragment.gridView.onRestoreInstanceState(fragment.listState);
            }
        }
    }

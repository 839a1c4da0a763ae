/*
 * Displays the "items" JSON array of a "data" object through a JsonItemAdapter, below a blank
 * header row of a given height. The data survives recreation as a JSON string in the bundle. When
 * restoreState receives a saved list state, restoredState blocks the header-driven repositioning
 * in onScrollPositionChanged. ItemListScrollListener clears that block on the next scroll, and it
 * passes scroll events on with the page position.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.JsonItemAdapter;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

public class ItemListFragment extends ScrollAwareFragment {
    private JSONObject data;
    private TextView emptyView;
    /**
     * Starts as an empty array, so a missing "items" key leaves the list empty instead of null.
     */
    private JSONArray items = new JSONArray();
    private ListView listView;
    /**
     * Built only once per fragment instance. When onCreateView runs again, it reuses the adapter
     * with the array it was first given.
     */
    private JsonItemAdapter adapter = null;
    private int headerHeight;
    int position;
    boolean scrollEnabled = true;
    /**
     * Non-null from restoreState until the next onScroll. While set, onScrollPositionChanged does
     * not move the list.
     */
    Parcelable restoredState;

    public ItemListFragment() {
    }

    /**
     * If jsonObj has no "data" object, data is empty and headerHeight and position stay 0,
     * because they are set after the lookup.
     */
    @SuppressLint("ValidFragment")
    public ItemListFragment(JSONObject jsonObj, int headerHeight, int position) {
        try {
            data = jsonObj.getJSONObject("data");
            this.headerHeight = headerHeight;
            this.position = position;
        } catch (JSONException e) {
            data = new JSONObject();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customlist, container, false);
        listView = (ListView) view.findViewById(R.id.listMultiView);
        emptyView = (TextView) view.findViewById(R.id.txtNoData);
        emptyView.setText(UiStrings.getErrorNoData());
        View header = inflater.inflate(R.layout.header_placeholder, listView, false);
        header.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,headerHeight));
        listView.addHeaderView(header);
        // Used only when no JSON came from the constructor or from onCreate.
        if(data == null && savedInstanceState != null && savedInstanceState.containsKey("data")){
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            items = data.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(adapter == null)
            adapter = new JsonItemAdapter(items, getSupportActivity());
        // The list is hidden when items is empty, which it stays if "items" was missing.
        if (items.length() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new ItemListScrollListener(this));
        return view;
    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        if (isAdded() && listView != null) {
            // A restored state forces the else branch, but the inner test also skips the scroll in
            // that case, so the restored position is kept.
            if (headerBottom == 0 && listView.getFirstVisiblePosition() > 0 && restoredState==null) {
                // no need to scroll
            } else {
                if(restoredState==null) {
                    // Unlike DescriptionScrollListener, ItemListScrollListener does not test this
                    // flag before forwarding. It only sets it back to true.
                    scrollEnabled = false;
                    // Example: with headerBottom 40 and an item_space of 8px, row 1 is placed 48px from
                    // the top.
                    listView.setSelectionFromTop(1, (headerBottom + getResources().getDimensionPixelSize( R.dimen.item_space)) );
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null && savedInstanceState.containsKey("data")){
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    public void restoreState(Parcelable state) {
        // Keeps the state so that onScrollPositionChanged can tell a restored position apart from
        // a fresh one.
        super.restoreState(state);
        this.restoredState = state;
        if(restoredState != null)
        listView.onRestoreInstanceState(state);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(data != null) {
            super.onSaveInstanceState(outState);
            // Written as a JSON string, which onCreate and onCreateView parse back.
            outState.putString("data", data.toString());
        }
    }
}

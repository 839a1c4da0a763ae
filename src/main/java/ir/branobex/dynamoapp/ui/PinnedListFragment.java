/*
 * Builds a sectioned horizontal list from the items array of the JSON passed in and keeps it
 * aligned with a shared collapsing header. onCreateView turns each item into a title Category
 * followed by a Category of its entries, adds a header placeholder and attaches
 * PinnedListScrollListener. That listener and onScrollPositionChanged share canAdjust, listState
 * and the list padding, so a scroll the fragment sets itself isn't reported back as a user scroll.
 * The JSON is saved as a string and parsed back on recreation.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.PinnedSectionListView;
import ir.branobex.dynamoapp.data.Category;
import ir.branobex.dynamoapp.data.SectionEntry;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.HorizontalSectionAdapter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Horizontal pinned-section list below a header placeholder as high as the header; scroll events
 * are passed to the shared scroll listener with this page's position.
 */
public class PinnedListFragment extends ScrollAwareFragment {

    private static final String SAVE_DATA_KEY = "data";

    PinnedSectionListView listView;
    /**
     * Scroll state given to restoreState; any scroll clears it, and while it is set,
     * onScrollPositionChanged does not reposition the list.
     */
    Parcelable listState;

    /**
     * Pixel sizes from resources and the header; position is this page's index, passed to the
     * shared scroll listener.
     */
    int itemSpace, tabHeight, headerHeight, headerOffset,
            position;

    /**
     * Made false while onScrollPositionChanged moves the list, so the onScroll that follows isn't
     * reported; onScroll sets it back to true.
     */
    boolean canAdjust = true;
    private JSONObject data;
    /**
     * Starts empty, so a missing items key leaves an empty list and shows the no-data text.
     */
    private JSONArray items = new JSONArray();


    public PinnedListFragment() {
    }

    /**
     * Keeps only the inner data object. If it is missing, data becomes an empty object, and
     * headerHeight and position stay 0 because the exception comes before they are set.
     */
    @SuppressLint("ValidFragment")
    public PinnedListFragment(JSONObject data, int headerHeight, int position) {
        try {
            this.data = data.getJSONObject("data");
            this.headerHeight = headerHeight;
            this.position = position;
        } catch (JSONException ignored) {
            this.data = new JSONObject();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pinlist_horizontal, container, false);
        ArrayList<Category> sectionEntries = new ArrayList<>();

        listView = (PinnedSectionListView) rootView.findViewById(R.id.listHorizontalPin);
        TextView txtNoData = (TextView) rootView.findViewById(R.id.txtNoData);
        txtNoData.setText(UiStrings.getErrorNoData());

        listView.setShadowVisible(false);

        // Adding a header view equal to the header height minus the item space

        View headerView = inflater.inflate(R.layout.header_placeholder, listView, false);
        // The placeholder is the header height less one item space; for example, 600 and 16 give
        // 584 px.
        int waitingSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, headerHeight - waitingSpace));
        listView.addHeaderView(headerView);

        tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
        // With no header offset, only a header as tall as the tab bar counts; otherwise the header
        // image height is used.
        headerOffset = headerHeight == tabHeight ? 0 : ProjectSettings.headerHeight;

        // Restores data from the bundle when the constructor didn't set it.
        if (data == null && savedInstanceState != null) {
            try {
                data = new JSONObject(savedInstanceState.getString(SAVE_DATA_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            items = data.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each item gives two rows: a type-1 title row with an optional action, then a type-0 row
        // holding its entries. A missing field skips the rest of that item, and a title row
        // already added stays without its entry row.
        for (int i = 0; i < items.length(); i++) {
            try {
                String listTitle, listSubTitle, listAction;

                listTitle = items.getJSONObject(i).getString("title");
                listSubTitle = items.getJSONObject(i).getString("subtitle");

                // action is optional on items but required on entries; an entry without one drops
                // its whole item.
                listAction = items.getJSONObject(i).has("action") ?
                        items.getJSONObject(i).getString("action") : "";
                sectionEntries.add(new Category(1, listTitle, listSubTitle, listAction));

                JSONArray array = items.getJSONObject(i).getJSONArray("items");
                ArrayList<SectionEntry> entries = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    String entryTitle = array.getJSONObject(j).getString("title"),
                            entrySubtitle = array.getJSONObject(j).getString("subtitle"),
                            entryImg = array.getJSONObject(j).getString("icon"),
                            entryAction = array.getJSONObject(j).getString("action");
                    entries.add(new SectionEntry(entryTitle, entrySubtitle, entryImg, entryAction));
                }
                sectionEntries.add(new Category(0, "", entries));
            } catch (JSONException ignored) {
            }

        }
        // The no-data text shows only when items is empty; items that all fail to parse leave an
        // empty list visible.
        if (items.length() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        HorizontalSectionAdapter adapter = new HorizontalSectionAdapter(sectionEntries, getSupportActivity());
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new PinnedListScrollListener(this));
        return rootView;
    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        if (isAdded()) {
            int itemSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
            if (listView != null && (headerBottom != 0 || listView.getFirstVisiblePosition() < 1)) {
                // Stops the onScroll caused by the following setSelectionFromTop from being sent
                // back to the scroll listener.
                canAdjust = false;
                if (listState == null)
                    listView.setSelectionFromTop(1, headerBottom);
                listView.setPadding(0, 0, 0, itemSpace);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads back the JSON string written by onSaveInstanceState; bad JSON is ignored.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_DATA_KEY)) {
            try {
                data = new JSONObject(savedInstanceState.getString(SAVE_DATA_KEY));
            } catch (JSONException ignored) {
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void restoreState(Parcelable state) {
        super.restoreState(state);
        this.listState = state;
        if (this.listState != null)
            listView.onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When data is null, super.onSaveInstanceState is skipped too, so nothing at all is saved.
        if (data != null) {
            super.onSaveInstanceState(outState);
            outState.putString(SAVE_DATA_KEY, data.toString());
        }
    }

}

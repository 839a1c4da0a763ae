/*
 * Shows a vertical list built from a JSON "data" object holding "items", "infinity" and "params",
 * beneath a blank header placeholder that leaves room for a shared header. When infinity is true,
 * ListFragmentScrollListener calls loadNextPage and ListPageCallback appends each returned page to
 * the adapter. ListItemClickListener routes item taps. The data object is saved to the Bundle as a
 * string and read back in onCreate and onCreateView. A list scroll state passed in through
 * restoreState holds off header alignment while it is kept.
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

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.utils.LoadMoreListAdapter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFragment extends ScrollAwareFragment {

    ListView listView;
    LoadMoreListAdapter adapter = null;
    /**
     * Action strings in adapter order; ListPageCallback replaces this list with each new page's
     * actions only.
     */
    ArrayList actions;
    /**
     * True while more pages may be fetched; it is set from "infinity" and cleared when a page
     * comes back empty.
     */
    boolean infinite = false;
    /**
     * Page number substituted into params. It starts at 1 for the items given at construction, and
     * the scroll listener increments it before each request.
     */
    int page = 1;
    /**
     * Prevents overlapping page requests. The scroll listener sets it, and the page callback or
     * its retry dialog's cancel clears it.
     */
    boolean loading = false;
    /**
     * Checked by the scroll listener before it forwards scroll events to scrollListener.
     */
    boolean firstScroll = true;
    /**
     * This fragment's page index, reported with each forwarded scroll event.
     */
    int position;
    /**
     * List state from restoreState; while it is non-null, onScrollPositionChanged does not move
     * the list.
     */
    Parcelable listState;
    /**
     * True from restoreState until the next scroll state change; ListPageCallback reapplies
     * listState only while it is set.
     */
    boolean restored;
    private JSONArray items = new JSONArray();
    private JSONObject data;
    /**
     * Request string for further pages; each "%d" in it is replaced with the page number.
     */
    private String params;
    /**
     * Height in pixels given to the header placeholder row.
     */
    private int headerHeight;

    /**
     * Used when the system recreates the fragment; data then comes back from the saved Bundle.
     */
    public ListFragment() {
    }

    /**
     * Reads the "data" object from json. If that key is missing, data becomes an empty object and
     * headerHeight and position stay 0, because the exception fires before they are assigned.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(JSONObject json, int headerHeight, int position) {
        try {
            this.data = json.getJSONObject("data");
            this.headerHeight = headerHeight;
            this.position = position;
        } catch (JSONException ignored) {
            this.data = new JSONObject();
        }
    }

    /**
     * Shows the loading-more row and requests the current page, e.g. params "list?p=%d" with page
     * 2 becomes "list?p=2". The response goes to a new ListPageCallback. Callers set loading and
     * increment page first.
     */
    final void loadNextPage() {
        adapter.setLoadingMore(true);
        RequestClient
                .request(
                        params.replace("%d", page + ""),
                        getSupportActivity()).setListener(new ListPageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vertical, container,
                false);

        listView = (ListView) view.findViewById(R.id.listVertical);

        TextView txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        txtNoData.setText(UiStrings.getErrorNoData());

        // A blank first row stands in for the shared header so the first real item starts below
        // it. The AbsListView params set next decide its final height, which is headerHeight.
        View placeholder = inflater.inflate(R.layout.header_placeholder, listView, false);
        placeholder.getLayoutParams().height = ProjectSettings.headerHeight;
        placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        listView.addHeaderView(placeholder);

        // Falls back to the saved Bundle only when neither the constructor nor onCreate supplied
        // data.
        if (data == null && savedInstanceState != null
                && savedInstanceState.containsKey("data")) {
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // A missing key leaves the earlier fields set; with no "items" the list stays empty.
        try {
            items = data.getJSONArray("items");
            infinite = data.getBoolean("infinity");
            params = data.getString("params");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // With no items, the no-data text replaces the list and no adapter or listeners are
        // attached.
        if (items.length() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {

            // check adapter
            if (adapter == null) {
                // The adapter is built only once. If the view is recreated while this instance
                // survives, the existing adapter and its loaded pages are reused.
                ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                actions = new ArrayList();

                // Items missing title, subtitle, icon or action are skipped. Because the action is
                // added just before the map, both lists stay the same length.
                for (int i = 0; i < items.length(); i++) {
                    HashMap<String, String> hm;
                    try {
                        hm = new HashMap<String, String>();
                        hm.put("title",
                                items.getJSONObject(i).getString("title"));
                        hm.put("subtitle",
                                items.getJSONObject(i).getString("subtitle"));
                        hm.put("icon",
                                items.getJSONObject(i).getString("icon"));
                        actions.add(items.getJSONObject(i).getString("action"));
                        aList.add(hm);
                    } catch (JSONException ex) {
                    }

                }

                // The row layout follows text direction. Title and subtitle bind to the two text
                // views, icon binds to the image view, and actions are kept alongside.
                adapter = new LoadMoreListAdapter(
                        getSupportActivity(),
                        getSupportActivity().getApplicationContext(),
                        ProjectSettings.isRightToLeft() ? R.layout.list_item_vertical
                                : R.layout.list_item_vertical_en,
                        new int[]{R.id.txtTitle, R.id.txtSubTitle},
                        new String[]{"title", "subtitle"}, new int[]{R.id.ImgIcon},
                        new String[]{"icon"}, aList, actions, false);
            }

            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new ListFragmentScrollListener(this));
            listView.setOnItemClickListener(new ListItemClickListener(this));

        }

        return view;
    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        // Places row 1, the first item after the placeholder, at the header bottom plus the item
        // spacing, e.g. headerBottom 300 and item_space 8 put it 308 px from the top. It does
        // nothing when the fragment is detached, when the header is fully collapsed and the list
        // has already scrolled past the placeholder, or while a restored state is held.
        if (!isAdded() || listView == null)
            return;
        if ((headerBottom == 0 && listView.getFirstVisiblePosition() >= 1)
                || listState != null)
            return;
        listView.setSelectionFromTop(1, headerBottom
                + getResources().getDimensionPixelSize(R.dimen.item_space));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores data from the saved Bundle, which replaces any value set by the constructor.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("data")) {
                try {
                    data = new JSONObject(savedInstanceState.getString("data"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void restoreState(Parcelable savedScrollingState) {
        // Applies the saved state now and keeps it so ListPageCallback can reapply it after later
        // pages arrive; listView must already exist.
        super.restoreState(savedScrollingState);
        listState = savedScrollingState;
        restored = true;
        if (listState != null)
            listView.onRestoreInstanceState(savedScrollingState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When data is null, nothing is written, not even the base class state.
        if (data != null) {
            super.onSaveInstanceState(outState);
            outState.putString("data", data.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

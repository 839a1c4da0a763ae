/*
 * Shows a grid of items from a JSON description, topped by a placeholder header row as tall as an
 * outer header, so the first row starts beneath that header. onCreateView turns the described
 * items into rows with actions. When the description enables infinite paging, GridScrollListener
 * requests later pages through loadPage and GridDataCallback appends them. The page, loading,
 * infinite, adapter and listState fields are shared with those helpers. onScrollPositionChanged
 * keeps the grid lined up with the collapsing header, and restoreState puts back a saved scroll
 * position.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomGridView;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.utils.LoadMoreListAdapter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridFragment extends ScrollAwareFragment {
    private JSONObject data;
    CustomGridView gridView;
    private JSONArray items = new JSONArray();
    /**
     * Whether more pages may be requested. It is read from the "infinity" key and cleared when a
     * page comes back empty.
     */
    boolean infinite = false;
    int position;
    /**
     * Saved grid state from restoreState. The scroll listener drops it whenever paging is off, and
     * GridDataCallback reapplies it while restoringState is true.
     */
    Parcelable listState;
    LoadMoreListAdapter adapter;
    /**
     * Page number put into params in place of "%d". The scroll listener increments it before each
     * request, so the first extra request asks for page 2.
     */
    int page = 1;
    /**
     * True while a page request is in flight, so the scroll listener starts at most one request at
     * a time. It is cleared by a JSON reply or by cancelling the retry dialog.
     */
    boolean loading = false;
    private int headerHeight;
    private String params;
    /**
     * Kept in a field so onScrollPositionChanged can detach the same listener and attach it again.
     */
    private AbsListView.OnScrollListener gridScrollListener=new GridScrollListener(this);
    /**
     * Last header geometry received, with -1 meaning it has been applied. Both fields start at 0,
     * so a new view replays (0, 0) until a real position arrives.
     */
    private int pendingHeaderHeight;
    private int pendingHeaderBottom;
    /**
     * True from restoreState until the next scroll-state change.
     */
    boolean restoringState;
    public GridFragment() {
    }

    @SuppressLint("ValidFragment")
    public GridFragment(JSONObject data, int headerHeight, int position) {
        try {
            // If "data" is missing, headerHeight and position also stay 0.
            this.data = data.getJSONObject("data");
            this.headerHeight = headerHeight;
            this.position = position;
        } catch (JSONException ignored) {
        }
    }

    // Requests the current page; the callback appends the results to the adapter.
    final void loadPage() {
        adapter.setLoadingMore(true);
        // Every "%d" in params is replaced by the page number; for example, page 3 turns "p=%d"
        // into "p=3".
        final Request request = RequestClient.request(params.replace("%d", page + ""), getSupportActivity());
        request.setListener(new GridDataCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        gridView = (CustomGridView) view.findViewById(R.id.GridItems);
        TextView txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        txtNoData.setText(UiStrings.getErrorNoData());
        View headerPlaceHolder = inflater.inflate(R.layout.header_placeholder, gridView, false);
        headerPlaceHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        gridView.addHeaderView(headerPlaceHolder);

        // Data normally comes from the constructor or onCreate. It is read back from the saved
        // state here only if both left it null.
        if (data == null && savedInstanceState != null && savedInstanceState.containsKey("data"))
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // A missing key stops the reads after it, so items stays empty, infinite false or params
        // null. The catch takes any Exception, so a still-null data is caught here too.
        try {
            items = data.getJSONArray("items");
            infinite = data.getBoolean("infinity");
            params = data.getString("params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no items, the empty-data message replaces the grid, and no adapter, click or scroll
        // listener is set, so no page is ever requested.
        if (items.length() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

        } else {
            // The adapter is a field and outlives view recreation, so rows are built only once and
            // pages appended later are kept when the view comes back.
            if (adapter == null) {
                ArrayList<Map<String, String>> rows = new ArrayList<>();
                ArrayList<String> action = new ArrayList<>();
                // Each key is read on its own, so a missing field leaves only that cell empty,
                // whereas GridDataCallback drops the whole item.
                for (int i = 0; i < items.length(); i++) {
                    Map<String, String> item = new HashMap<>();
                    try {
                        item.put("title", items.getJSONObject(i).getString("title"));
                    } catch (JSONException ignored) {
                    }
                    try {
                        item.put("subtitle", items.getJSONObject(i).getString("subtitle"));
                    } catch (JSONException ignored) {
                    }
                    try {
                        item.put("icon", items.getJSONObject(i).getString("icon"));
                    } catch (JSONException ignored) {
                    }
                    // A missing action is left empty, so action stays index-aligned with rows.
                    try {
                        action.add(i, items.getJSONObject(i).getString("action"));
                    } catch (JSONException ignored) {
                        action.add(i, "");
                    }

                    rows.add(item);
                }
                if (items.length() == 0) {
                    infinite = false;
                }
                // Title and subtitle go to the two text views and icon to the image view, paired
                // by index. The action list and the infinite flag are passed in as well.
                adapter = new LoadMoreListAdapter(getSupportActivity(), getSupportActivity().getApplicationContext(), R.layout.list_item_grid, new int[]{R.id.txtGridTitle, R.id.txtGridSubTitle}, new String[]{"title", "subtitle"}, new int[]{R.id.imgGridIcon}, new String[]{"icon"}, rows, action, infinite);
            }
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            if (ProjectSettings.isRightToLeft()) {
                // On a right-to-left layout the whole grid is mirrored.
                gridView.setScaleX(-1);
            }
            gridView.setOnItemClickListener(new GridItemClickListener(this));
            gridView.setOnScrollListener(gridScrollListener);
            // pendingHeaderHeight is -1 once a scroll has been applied. Otherwise the last header
            // position received is replayed onto the new view.
            if(pendingHeaderHeight>=0)
                onScrollPositionChanged(pendingHeaderBottom, pendingHeaderHeight);
        }
        return view;
    }


    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        pendingHeaderBottom = headerBottom;
        pendingHeaderHeight = headerHeight;
        if (gridView != null) {
            // Alignment runs only while the header is away from rest or the grid is showing its
            // header row.
            if (headerBottom != 0 || gridView.getFirstVisiblePosition() < 1) {
                if (gridView.getChildAt(0) != null)
                    try {
                        // top of the first child that is not above the grid's top edge
                        int childTop = gridView.getChildAt(0).getTop();
                        int childIndex=0;
                        while (childTop<0){
                            childTop = gridView.getChildAt(childIndex).getTop();
                            childIndex++;
                        }
                        // The scroll listener is detached while the grid is scrolled by code, so
                        // these scrolls neither report back to the header nor start paging. It is
                        // attached again below.
                        gridView.setOnScrollListener(null);
                        // While a saved state is pending, that state places the grid and no
                        // scrolling is done here.
                        if (listState==null) {
                            // At the top, the grid first scrolls by the header row's top, which
                            // brings that row to the top edge.
                            if (gridView.getFirstVisiblePosition() == 0) {
                                if (listState == null)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                        gridView.scrollListBy(gridView.getChildAt(0).getTop());
                                    else
                                        gridView.smoothScrollToPositionFromTop(1, gridView.getChildAt(0).getTop());
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // scroll back until the header row is the first visible one
                                    while (gridView.getFirstVisiblePosition() != 0) {
                                        // The distance is the rows above times the row height,
                                        // plus childTop. For example, position 6 in 3 columns with
                                        // 200px rows and childTop of 10 gives 410.
                                        int scrollDistance = gridView.getFirstVisiblePosition() / gridView.getNumColumns() * gridView.getChildAt(0).getHeight() + childTop;
                                        // Each pass scrolls back by the computed distance, then
                                        // the first visible position is checked again.
                                        gridView.scrollListBy(-scrollDistance);
                                    }
                                }
                            }
                            // The grid is scrolled by headerHeight minus headerBottom, which lines up the
                            // grid content with the header. Before KitKat a smooth scroll to row 1
                            // is used instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                gridView.scrollListBy(headerHeight-headerBottom);
                            else {
                                gridView.smoothScrollToPositionFromTop(1, headerHeight-headerBottom);
                            }
                        }
                        // Marks the header geometry as applied, so the next onCreateView does not
                        // replay it.
                        pendingHeaderHeight=-1;
                        gridView.setOnScrollListener(gridScrollListener);

                    } catch (Exception ignored) {
                    }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved data is read before the superclass onCreate and replaces any data set by the
        // constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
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
        super.restoreState(state);
        // The state is applied to the grid at once, and GridDataCallback applies it again to pages
        // that arrive while restoringState is still set.
        listState=state;
        restoringState=true;
        if(listState!=null)
            gridView.onRestoreInstanceState(state);
    }
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Without data, the superclass save is skipped as well.
        if (data != null) {
            super.onSaveInstanceState(bundle);
            bundle.putString("data", data.toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

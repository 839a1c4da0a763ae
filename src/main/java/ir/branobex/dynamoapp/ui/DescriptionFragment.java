/*
 * Shows the "items" groups of a JSON "data" object as one sectioned list below a blank header row
 * of a given height. onCreateView flattens each group's key/value children into ListEntry rows,
 * with the group title as their section. groupByTitle sorts these rows and inserts heading rows
 * between sections, and DescriptionListAdapter displays the result. The data is saved to the
 * bundle as a JSON string and read back in onCreate or onCreateView. onScrollPositionChanged and
 * DescriptionScrollListener share the scrollEnabled flag so that a scroll this fragment causes
 * itself is not passed on.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.DescriptionListAdapter;
import ir.branobex.dynamoapp.utils.ListEntry;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

/**
 * Tab page whose list sits beneath a header; headerHeight and position come from the creating code
 * through the argument constructor.
 */
public class DescriptionFragment extends ScrollAwareFragment {
    private ListView listView;
    private JSONObject data;
    private JSONArray items;
    private int headerHeight;
    /**
     * Index passed back with every forwarded scroll event so the receiver can tell which page
     * scrolled.
     */
    int position;
    /**
     * Set false just before a programmatic scroll; DescriptionScrollListener skips the next
     * forward and sets it true again.
     */
    boolean scrollEnabled = true;

    public DescriptionFragment() {
    }

    @SuppressLint("ValidFragment")
    public DescriptionFragment(JSONObject jsonObj, int headerHeight, int position) {
        this.headerHeight = headerHeight;
        this.position = position;
        try {
            // Only the "data" child is kept. If it is missing, an empty object is used and the
            // page shows no rows.
            data = jsonObj.getJSONObject("data");
        } catch (JSONException e) {
            data = new JSONObject();
        }
    }
    /**
     * Sorts the list in place, then adds a heading item before each run of items that
     * share a section.
     */
    private ArrayList groupByTitle(ArrayList entries) {
        ArrayList finalList = new ArrayList();
        Collections.sort(entries);

        // Holds the section of the last heading inserted. Each change in section between adjacent
        // sorted entries adds one heading.
        String section = "";
        for (int i = 0; i < entries.size(); i++) {
            // A new heading appears whenever the section text differs from the previous one.
            if (!section.equals(((ListEntry)entries.get(i)).getSection())){
                // Heading rows carry only the section; their key and value are null.
                ListEntry item = new ListEntry(((ListEntry)entries.get(i)).getSection(), null, null);
                item.markHeader();
                finalList.add(item);
                section = ((ListEntry)entries.get(i)).getSection();
            }
            finalList.add(entries.get(i));
        }

        return finalList;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description, container, false);
        listView = (ListView) view.findViewById(R.id.ListDescription);
        TextView emptyView = (TextView) view.findViewById(R.id.txtNoData);
        emptyView.setText(UiStrings.getErrorNoData());

        // Blank first row as tall as headerHeight, so the first real row starts below whatever
        // covers the top of the list.
        View header = inflater.inflate(R.layout.header_placeholder, listView, false);
        header.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,headerHeight));
        listView.addHeaderView(header);

        // A bundle without the "data" key gives an empty page.
        if (data == null && savedInstanceState != null) {
            try {
                data = new JSONObject(savedInstanceState.getString("data", "{}"));
            } catch (JSONException e) {

            }
        }
        try {
            data.getString("params");
        } catch (JSONException e) {

        }

        try {
            items = data.getJSONArray("items");
        } catch (JSONException e) {
            items = new JSONArray();
        }
        ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
        String[] titleArr = new String[items.length()];
        // Each top-level item gives its "title" as the section of all its children. For example,
        // {title:"A", items:[{key:"k",value:"v"}]} becomes ListEntry("k","v","A").
        for (int i = 0; i < items.length(); i++) {
            try {
                titleArr[i] = items.getJSONObject(i).getString("title");

                JSONArray children = items.getJSONObject(i).getJSONArray("items");

                for (int j = 0; j < children.length(); j++) {
                    entries.add(new ListEntry(children.getJSONObject(j).getString("key"), children.getJSONObject(j).getString("value"), titleArr[i]));
                }
            } catch (JSONException e) {

            }
        }
        // The test uses the top-level item count, so groups that have no children still show the
        // list with no rows.
        if (items.length() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        ArrayList groupedEntries = groupByTitle(entries);
        DescriptionListAdapter adapter = new DescriptionListAdapter(getSupportActivity().getApplicationContext(), groupedEntries);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new DescriptionScrollListener(this));
        return view;
    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        // isAdded guards getResources, and the listView check covers calls made before
        // onCreateView.
        if (isAdded() && scrollEnabled && listView != null) {
            // When the header is fully hidden and the list has already scrolled past its top, the
            // position is left alone.
            if (headerBottom == 0 && listView.getFirstVisiblePosition() > 0) {
                // no need to scroll
            } else {
                scrollEnabled = false; // disable the next scroll callback
                // Row 1 is the first real row, after the header at 0; it is offset by headerBottom plus
                // item_space.
                listView.setSelectionFromTop(1, (headerBottom + getResources().getDimensionPixelSize( R.dimen.item_space)) );
            }
        }
    }

    /**
     * Data is read from the bundle before super.onCreate, so onCreateView sees it even when the
     * no-argument constructor was used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null && savedInstanceState.containsKey("data")){
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {

            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(data != null){
            super.onSaveInstanceState(outState);
            // Written as a JSON string so that onCreate can parse it back into the same object.
            outState.putString("data", data.toString());
        }
    }
}

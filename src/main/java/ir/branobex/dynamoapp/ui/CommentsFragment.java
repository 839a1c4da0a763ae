package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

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

public class CommentsFragment extends ScrollAwareFragment {
    private JSONObject data;
    private ListView listView;
    private JSONArray items = new JSONArray();
    boolean infinite;
    int position;
    LoadMoreListAdapter adapter;
    boolean loading = false;
    private String urlTemplate;
    int page = 1;
    String formName = "";
    TextView sendButton;
    ArrayList list;
    private int headerHeight;
    boolean hasMore = true;

    public CommentsFragment() {
    }

    /**
     * Takes the inner "data" object of the given JSON. If that key is missing, data is empty and
     * the JSONException skips the other assignments, so headerHeight and position stay 0.
     */
    @SuppressLint("ValidFragment")
    public CommentsFragment(JSONObject data, int headerHeight, int position) {
        try {
            this.data = data.getJSONObject("data");
            this.headerHeight = headerHeight;
            this.position = position;
        } catch (JSONException ignored) {
            this.data = new JSONObject();
        }
    }

    // Requests the current page; the callback appends the results to the adapter.
    final void loadComments() {
        adapter.setLoadingMore(true);
        // The "%d" in the URL template is replaced by the page number, so a template of
        // "comments?page=%d" with page 3 requests "comments?page=3".
        final Request request = RequestClient.request(urlTemplate.replace("%d", page + ""), getSupportActivity());
        request.setListener(new FeedPageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        sendButton = (TextView) view.findViewById(R.id.btnSendComment);
        sendButton.setOnClickListener(new SendCommentClickListener(this));
        listView = (ListView) view.findViewById(R.id.listComments);
        View headerPlaceHolder = inflater.inflate(R.layout.header_placeholder, listView, false);
        // The placeholder row has full width and the height of the outer header, so the first
        // comment starts just below that header.
        headerPlaceHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        listView.addHeaderView(headerPlaceHolder);
        // When the fragment is recreated, data comes from the saved bundle. An unreadable saved
        // string leaves data null.
        if (data == null && savedInstanceState != null)
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // The first missing key stops the reads that follow it: a missing "items" leaves no
        // comments, and if "form" is not read, the send button stays visible.
        try {
            items = data.getJSONArray("items");
            infinite = data.getBoolean("infinity");
            urlTemplate = data.getString("params");
            formName = data.getString("form");
            if (formName.equalsIgnoreCase("")) {
                sendButton.setVisibility(View.GONE);
            }
        } catch (JSONException ignored) {
        }
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            Map<String, String> item = new HashMap<>();
            try {
                item.put("title", items.getJSONObject(i).getString("title"));
                item.put("subtitle", items.getJSONObject(i).getString("subtitle"));
                item.put("description", items.getJSONObject(i).getString("description"));
            } catch (JSONException ignored) {
            }

            rows.add(item);
        }

        // The two layout names are chosen by ProjectSettings.isRightToLeft(). The ids and keys
        // pair by index: title goes to the name, subtitle to the date, description to the body.
        // This list is never infinite.
        adapter = new LoadMoreListAdapter(getSupportActivity(), getSupportActivity().getApplicationContext(), ProjectSettings.isRightToLeft() ? R.layout.list_item_comments : R.layout.list_item_comments_en, new int[]{R.id.txtCmtName, R.id.txtCmtDate, R.id.txtCmtDesc}, new String[]{"title", "subtitle", "description"}, new int[0], new String[0], rows, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        return view;
    }

    @Override
    public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        if (isAdded() && listView != null) {
            // Row 1 is the first comment, just under the header placeholder. It is pinned to
            // item_space plus the header scroll position, unless the list is scrolled past the
            // header while the header is at 0.
            if (headerBottom != 0 || listView.getFirstVisiblePosition() < 1) {
                listView.setSelectionFromTop(1, getResources().getDimensionPixelSize(R.dimen.item_space) + headerBottom);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data is restored here before the superclass runs, so it is available to onCreateView.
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
    public void onSaveInstanceState(Bundle bundle) {
        // When data is null, the superclass is skipped too and nothing is saved.
        if (data != null) {
            super.onSaveInstanceState(bundle);
            bundle.putString("data", data.toString());
        }
    }
}

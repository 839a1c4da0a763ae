/*
 * Builds a pinned-section list from the "items" array of its data: each category becomes a section
 * row followed by its entries. A blank header view reserves room under the shared page header.
 * PinnedScrollListener uses this fragment's listView, listState, padAdjustable and size fields to
 * adjust padding and to pass scrolls to the parent. onScrollPositionChanged aligns the first real
 * row under a given header bottom unless a restored list state is in force.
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
import ir.branobex.dynamoapp.data.ListItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.dynamoapp.utils.VerticalPinAdapter;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerticalPinnedListFragment extends ScrollAwareFragment {

	private JSONObject data;
	private JSONArray items = new JSONArray();
	PinnedSectionListView listView;

	/**
	 * Non-null while a restored list position is in force; the scroll listener clears it on the
	 * next scroll event.
	 */
	Parcelable listState;

	int tabHeight, itemSpace;
	/**
	 * Set false by onScrollPositionChanged, so the scroll event its repositioning causes does not
	 * change the padding; the listener sets it back to true.
	 */
	boolean padAdjustable = true;
	int headerOffset;
	int tabIndex;
	int headerHeight;

	public VerticalPinnedListFragment() {}

	@SuppressLint("ValidFragment")
	public VerticalPinnedListFragment(JSONObject data, int headerHeight, int position) {
		try {
			this.data = data.getJSONObject("data");
			this.headerHeight = headerHeight;
			this.tabIndex = position;
		} catch (JSONException e) {
			this.data = new JSONObject();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_pinlist_vertical,
				container, false);

		ArrayList<ListItem> listData = new ArrayList<ListItem>();
		listView = (PinnedSectionListView) v.findViewById(R.id.listVerticalPin);
		listView.setShadowVisible(false);
		TextView txtNoData = (TextView) v.findViewById(R.id.txtNoData);
		txtNoData.setText(UiStrings.getErrorNoData());

		// The blank header occupies the space under the shared page header, so the first real row
		// starts below it; its height is headerHeight minus one item_space.
		View header = inflater.inflate(R.layout.header_placeholder, listView,
				false);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				headerHeight - getResources().getDimensionPixelSize(R.dimen.item_space)));
		listView.addHeaderView(header);
		tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		itemSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
		// When the header height equals a bare tab bar there is no slider above it, so no
		// extra offset is applied; otherwise the offset is the header image height.
		headerOffset = (headerHeight == tabHeight) ? 0 : ProjectSettings.headerHeight;

		// A second restore path for when onCreate found no saved data.
		if (data == null && savedInstanceState != null) {
			try {
				data = new JSONObject(savedInstanceState.getString("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Without "items" the array stays empty, and the no-data text is shown.
		try {
			items = data.getJSONArray("items");
		} catch (JSONException e) {}

		for (int i = 0; i < items.length(); i++) {
			// One try covers a whole category. A missing field in the category, or in any of its
			// entries, drops the remaining rows of that category, but rows already added stay.
			try {
				String categoryName = items.getJSONObject(i).getString("title");
				String categorySubtitle = items.getJSONObject(i).getString("subtitle");
				String action = "";
				if (items.getJSONObject(i).has("action")) {
					action = items.getJSONObject(i).getString("action");
				}
				// type 1 marks a section header, type 0 an entry inside it
				listData.add(new ListItem(1, categoryName,
						categorySubtitle, "", action));
				JSONArray catItems = items.getJSONObject(i).getJSONArray("items");
				for (int j = 0; j < catItems.length(); j++) {
					String name = catItems.getJSONObject(j).getString("title");
					String subtitle = catItems.getJSONObject(j)
							.getString("subtitle");
					String imageUrl = catItems.getJSONObject(j).getString("icon");
					String itemAction = catItems.getJSONObject(j).getString("action");
					listData.add(new ListItem(0, name,
							subtitle, imageUrl, itemAction));
				}
			} catch (JSONException e) {}

		}
		// The check counts categories, not rows, so categories that fail to parse still count as
		// data.
		if (items.length() == 0) {
			txtNoData.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		VerticalPinAdapter adapter = new VerticalPinAdapter(listData, getSupportActivity());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PinnedScrollListener(this));
		return v;
	}

	@Override
	public void onScrollPositionChanged(int headerBottom, int headerHeight) {
		if (isAdded()) {
			int itemSpace = getResources()
					.getDimensionPixelSize(R.dimen.item_space);

			if (listView != null && !(headerBottom == 0 && listView
					.getFirstVisiblePosition() >= 1)) {
				padAdjustable = false;
				if(listState == null) listView.setSelectionFromTop(1,
						headerBottom);
				listView.setPadding(0, 0, 0, itemSpace);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restores the data before super.onCreate and before onCreateView reads it.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("data")) {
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
		this.listState = state;
		// listView must already exist, meaning onCreateView has run, whenever a non-null state is
		// passed.
		if(this.listState != null) listView.onRestoreInstanceState(state);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is saved, and super is not called, unless data is set.
		if (data != null) {
			super.onSaveInstanceState(outState);
			outState.putString("data", data.toString());
		}
	}
}

package ir.branobex.dynamoapp.components;

import android.widget.AbsListView;

/**
 * Moves the pinned section of its list on every scroll, then hands the event on to the listener
 * the list's owner set.
 */
class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
	private final PinnedSectionListView list;

	PinnedSectionScrollListener(PinnedSectionListView list) {
		this.list = list;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The pin is updated before the owner's listener runs, so that listener sees the new
		// pinned state.
		list.updatePinnedSection(firstVisibleItem, visibleItemCount);
		if (list.getUserScrollListener() != null) {
			list.getUserScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.getUserScrollListener() != null) {
			list.getUserScrollListener().onScrollStateChanged(view, scrollState);
		}
	}
}

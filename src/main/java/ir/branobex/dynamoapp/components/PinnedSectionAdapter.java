package ir.branobex.dynamoapp.components;

import android.widget.ListAdapter;

/**
 * Adapter of a PinnedSectionListView: rows of a pinned view type stay at the top of the list
 * while their section scrolls.
 */
public interface PinnedSectionAdapter extends ListAdapter {
	/**
	 * Negative view types are never passed here; the list treats them as not pinned.
	 */
	boolean isItemViewTypePinned(int viewType);
}

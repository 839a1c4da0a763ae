package ir.branobex.dynamoapp.data;

import android.os.Parcelable;

/**
 * Mutable holder pairing a path with the tab state its page was left in, the saved state of its
 * list and whether the page is being returned to; every setter replaces the field in place, so
 * holders of this object see the change.
 */
public class MediaItem {
	public MediaItem(String path, Position tabState, Parcelable listState, boolean returning) {
		this.path = path;
		this.tabState = tabState;
		this.listState = listState;
		this.returning = returning;
	}

	/**
	 * Returns this so the change can be chained onto another call on the same item.
	 */
	public MediaItem setReturning(boolean returning) {
		this.returning = returning;
		return this;
	}

	public void setListState(Parcelable listState) {
		this.listState = listState;
	}

	public void setTabState(Position tabState) {
		this.tabState = tabState;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isReturning() {
		return returning;
	}

	public String getPath() {
		return path;
	}

	public Position getTabState() {
		return tabState;
	}

	public Parcelable getListState() {
		return listState;
	}

	private String path;
	private Position tabState;
	private Parcelable listState;
	private boolean returning;
}

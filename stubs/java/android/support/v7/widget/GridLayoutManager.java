package android.support.v7.widget;

/**
 * Stand-in for recyclerview's GridLayoutManager, the type of ActivityMain's gridLayoutManager. No
 * list is laid out by it here.
 */
public class GridLayoutManager {
	private int spanCount;

	public void setSpanCount(int spanCount) {
		// Any count is kept, even below 1, which recyclerview rejects with an exception.
		this.spanCount = spanCount;
	}
}

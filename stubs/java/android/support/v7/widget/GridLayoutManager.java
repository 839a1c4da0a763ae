package android.support.v7.widget;

/**
 * Stand-in for recyclerview's GridLayoutManager (real name), the type of ActivityMain's
 * gridLayoutManager; f(int) is setSpanCount. No list is laid out by it here.
 */
public class GridLayoutManager {
	private int spanCount;

	/** setSpanCount */
	public void f(int spanCount) {
		this.spanCount = spanCount;
	}
}

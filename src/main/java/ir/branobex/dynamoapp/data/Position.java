package ir.branobex.dynamoapp.data;

/**
 * Where a page was left: the scroll of its tab strip and the index of its current tab.
 */
public class Position {
	public Position(int scrollX, int tabIndex) {
		this.scrollX = scrollX;
		// Restoring both together brings the strip back to the saved tab at the saved scroll.
		this.tabIndex = tabIndex;
	}

	public int getScrollX() {
		return scrollX;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	private int scrollX;
	private int tabIndex;
}

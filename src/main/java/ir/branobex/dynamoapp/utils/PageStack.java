package ir.branobex.dynamoapp.utils;

import ir.branobex.dynamoapp.data.MediaItem;

import java.util.ArrayList;

/**
 * Back stack of the pages opened in the main screen, the newest on top.
 */
public final class PageStack {
	/**
	 * Static, so there is one stack per process, shared by every screen. BackendTest empties it
	 * before each test.
	 */
	private static final ArrayList<MediaItem> pages = new ArrayList<MediaItem>();

	private PageStack() {
	}

	public static void push(MediaItem page) {
		pages.add(page);
	}

	/**
	 * Removes the top page and returns it, marked as returned to or not.
	 */
	public static MediaItem pop(boolean returning) {
		// Unlike peek, this throws IndexOutOfBoundsException on an empty stack.
		return pages.remove(pages.size() - 1).setReturning(returning);
	}

	/**
	 * The top page, or null when the stack is empty.
	 */
	public static MediaItem peek() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	public static MediaItem get(int index) {
		return pages.get(index);
	}

	public static int size() {
		return pages.size();
	}

	public static void clear() {
		pages.clear();
	}
}

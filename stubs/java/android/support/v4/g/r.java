package android.support.v4.g;

import android.util.SparseArray;

/**
 * Stand-in for the support library's SparseArrayCompat (shrunk name), handed on to SparseArray.
 */
public class r<E> extends SparseArray<E> {

	/** put */
	public void b(int key, E value) {
		put(key, value);
	}

	/** indexOfKey: negative when absent */
	public int g(int key) {
		return indexOfKey(key);
	}

	/** valueAt: null past the end, as the compat array gave */
	public E f(int index) {
		return index < size() ? valueAt(index) : null;
	}
}

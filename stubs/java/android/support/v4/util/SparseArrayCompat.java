package android.support.v4.util;

import android.util.SparseArray;

/**
 * Stand-in for the support library's SparseArrayCompat, handed on to SparseArray.
 */
public class SparseArrayCompat<E> extends SparseArray<E> {

	/** valueAt: null past the end, as the compat array gave */
	@Override
	public E valueAt(int index) {
		return index < size() ? super.valueAt(index) : null;
	}
}

package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's ViewPager (real name). It keeps the current page and its
 * neighbours instantiated by the adapter and shows only the current one. setCurrentItem and the
 * first layout tell the page-change listeners; there is no swiping.
 */
public class ViewPager extends FrameLayout {
	private bo adapter;
	private int current;
	private final SparseArray<Object> items = new SparseArray<Object>();
	private final ArrayList<du> listeners = new ArrayList<du>();
	private boolean laidOut;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(bo adapter) {
		this.adapter = adapter;
		current = 0;
		laidOut = false;
		populate();
		requestLayout();
	}

	public bo getAdapter() {
		return adapter;
	}

	/** setOnPageChangeListener; every listener given is told */
	public void a(du listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		a(item, false);
	}

	/** setCurrentItem(item, smoothScroll); the page changes at once either way */
	public void a(int item, boolean smoothScroll) {
		if (adapter == null || adapter.b() == 0)
			return;
		item = Math.max(0, Math.min(item, adapter.b() - 1));
		if (item == current)
			return;
		current = item;
		populate();
		for (du listener : new ArrayList<du>(listeners)) {
			if (smoothScroll)
				listener.b(2);
			listener.a(item);
			if (laidOut)
				listener.a(item, 0f, 0);
			if (smoothScroll)
				listener.b(0);
		}
	}

	private void populate() {
		if (adapter == null)
			return;
		int count = adapter.b();
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (position < current - 1 || position > current + 1 || position >= count) {
				adapter.a(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++)
			if (items.indexOfKey(position) < 0)
				items.put(position, adapter.a(this, position));
		adapter.finishUpdate(this);
		if (current < count)
			adapter.setPrimaryItem(this, current, items.get(current));
		for (int i = 0; i < getChildCount(); i++)
			showIfCurrent(getChildAt(i));
	}

	private void showIfCurrent(View child) {
		Object page = items.get(current);
		child.setVisibility(page != null && adapter.a(child, page) ? VISIBLE : GONE);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		showIfCurrent(child);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut && adapter != null && adapter.b() > 0) {
			laidOut = true;
			for (du listener : new ArrayList<du>(listeners))
				listener.a(current, 0f, 0);
		}
	}
}

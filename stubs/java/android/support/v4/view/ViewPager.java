/*
 * Keeps the current page and its neighbours from the adapter but shows only the current one and
 * has no swiping, while the library pager lays pages side by side and scrolls between them.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's ViewPager. It keeps the current page and its
 * neighbours instantiated by the adapter and shows only the current one. setCurrentItem and the
 * first layout tell the page-change listeners; there is no swiping.
 */
public class ViewPager extends FrameLayout {
	private PagerAdapter adapter;
	private int current;
	private final SparseArray<Object> items = new SparseArray<Object>();
	private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
	private boolean laidOut;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		current = 0;
		laidOut = false;
		populate();
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	/** Every listener given is told. */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// This stub adds to a list and tells all of them, unlike the library, where this call
		// replaces the single listener.
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	/** The page changes at once, smooth or not. */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() == 0)
			return;
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == current)
			return;
		// Switches at once even when smoothScroll is true, where the library scrolls there.
		current = item;
		populate();
		for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
			if (smoothScroll)
				listener.onPageScrollStateChanged(2);
			listener.onPageSelected(item);
			if (laidOut)
				listener.onPageScrolled(item, 0f, 0);
			if (smoothScroll)
				listener.onPageScrollStateChanged(0);
		}
	}

	private void populate() {
		if (adapter == null)
			return;
		int count = adapter.getCount();
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (position < current - 1 || position > current + 1 || position >= count) {
				adapter.destroyItem(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++)
			if (items.indexOfKey(position) < 0)
				items.put(position, adapter.instantiateItem(this, position));
		adapter.finishUpdate(this);
		if (current < count)
			adapter.setPrimaryItem(this, current, items.get(current));
		for (int i = 0; i < getChildCount(); i++)
			showIfCurrent(getChildAt(i));
	}

	private void showIfCurrent(View child) {
		Object page = items.get(current);
		child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		showIfCurrent(child);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut && adapter != null && adapter.getCount() > 0) {
			laidOut = true;
			for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
				listener.onPageScrolled(current, 0f, 0);
		}
	}

	/** Told of page changes: state 0 is idle. */
	public interface OnPageChangeListener {

		void onPageSelected(int position);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageScrollStateChanged(int state);
	}
}

package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.bo;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter (shrunk name). Each page is a fragment
 * built once by a(int), added into the pager and detached while out of range. Only the page
 * shown is marked visible to the user, once it is in its manager.
 */
public abstract class as extends bo {
	private final ah manager;
	private final SparseArray<x> pages = new SparseArray<x>();
	private FragmentTransaction transaction;
	private x primary;

	public as(ah manager) {
		this.manager = manager;
	}

	/** getItem */
	public abstract x a(int position);

	@Override
	public Object a(ViewGroup container, int position) {
		if (transaction == null)
			transaction = manager.manager.beginTransaction();
		x page = pages.get(position);
		if (page != null) {
			transaction.attach(page);
		} else {
			page = a(position);
			pages.put(position, page);
			transaction.add(container.getId(), page);
		}
		if (page != primary) {
			page.setMenuVisibility(false);
			page.setUserVisibleHint(false);
		}
		return page;
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		if (transaction == null)
			transaction = manager.manager.beginTransaction();
		transaction.detach((x) object);
	}

	@Override
	public boolean a(View view, Object object) {
		return ((x) object).getView() == view;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		x page = (x) object;
		if (page != primary) {
			if (primary != null) {
				primary.setMenuVisibility(false);
				primary.setUserVisibleHint(false);
			}
			page.setMenuVisibility(true);
			page.setUserVisibleHint(true);
			primary = page;
		}
	}
}

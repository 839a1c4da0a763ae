package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter. Each page is a fragment
 * built once by getItem, added into the pager and detached while out of range. Only the page
 * shown is marked visible to the user, once it is in its manager.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager manager;
	/**
	 * Pages are kept here by position, not found by tag in the manager as the support library
	 * does.
	 */
	private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
	private android.app.FragmentTransaction transaction;
	private Fragment primary;

	public FragmentPagerAdapter(FragmentManager manager) {
		this.manager = manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null)
			transaction = manager.manager.beginTransaction();
		Fragment page = pages.get(position);
		if (page != null) {
			transaction.attach(page);
		} else {
			page = getItem(position);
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
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null)
			transaction = manager.manager.beginTransaction();
		transaction.detach((Fragment) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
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
		Fragment page = (Fragment) object;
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

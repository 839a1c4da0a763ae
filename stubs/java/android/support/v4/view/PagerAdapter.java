package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter (real name). Its real-named methods are what
 * subclasses override; the shrunk ones that ViewPager calls hand on to them.
 */
public abstract class PagerAdapter extends bo {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	@Override
	public int b() {
		return getCount();
	}

	@Override
	public Object a(ViewGroup container, int position) {
		return instantiateItem(container, position);
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		destroyItem(container, position, object);
	}

	@Override
	public boolean a(View view, Object object) {
		return isViewFromObject(view, object);
	}
}

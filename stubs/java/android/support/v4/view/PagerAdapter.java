package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter. ViewPager calls finishUpdate after adding and
 * removing pages, then setPrimaryItem with the page shown.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public void finishUpdate(ViewGroup container) {
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
}

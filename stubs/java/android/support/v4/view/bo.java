package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter under its shrunk name: b() is getCount,
 * a(ViewGroup, int) instantiateItem, a(ViewGroup, int, Object) destroyItem, a(View, Object)
 * isViewFromObject, a() saveState and a(Parcelable, ClassLoader) restoreState. ViewPager calls
 * finishUpdate after adding and removing pages, then setPrimaryItem with the page shown.
 */
public abstract class bo {

	public abstract int b();

	public abstract Object a(ViewGroup container, int position);

	public abstract void a(ViewGroup container, int position, Object object);

	public abstract boolean a(View view, Object object);

	public Parcelable a() {
		return null;
	}

	public void a(Parcelable state, ClassLoader loader) {
	}

	public void finishUpdate(ViewGroup container) {
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
}

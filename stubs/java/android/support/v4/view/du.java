package android.support.v4.view;

/**
 * Stand-in for the support library's ViewPager.OnPageChangeListener (shrunk name): a(int) is
 * onPageSelected, a(int, float, int) onPageScrolled, b(int) onPageScrollStateChanged (0 = idle).
 */
public interface du {

	void a(int position);

	void a(int position, float positionOffset, int positionOffsetPixels);

	void b(int state);
}

package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The tab strip of a content page. The page's listeners keep the tabs and the pager in step.
 */
public class CustomTabHost extends TabHost {

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the tab of the pager's current page.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Tab index and pager item index are the same number, so tabs must be added in page order.
		setCurrentTab(viewPager.getCurrentItem());
	}
}

/*
 * Part of the device stand-in. Robolectric's own TabHost shadow adds each tab's indicator to the
 * host itself, over the others, and never to its TabWidget; these shadows, which implement
 * nothing, let the framework's TabHost and TabSpec run as on a phone: the indicators stand in the
 * TabWidget and a tap on one selects its tab.
 */
package device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}
}

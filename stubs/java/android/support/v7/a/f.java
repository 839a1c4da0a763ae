package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Stand-in for appcompat's ActionBarDrawerToggle (shrunk name): it hears from its DrawerLayout
 * when the drawer opens, a(View), and closes, b(View). The description ids are not shown.
 */
public class f {

	public f(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		drawerLayout.setDrawerListener(this);
	}

	/** onDrawerOpened */
	public void a(View drawerView) {
	}

	/** onDrawerClosed */
	public void b(View drawerView) {
	}
}

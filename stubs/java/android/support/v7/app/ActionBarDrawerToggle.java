package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Stand-in for appcompat's ActionBarDrawerToggle: it hears from its DrawerLayout when the drawer
 * opens and closes. The description ids are not shown.
 */
public class ActionBarDrawerToggle {

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// Appcompat's toggle does not register itself; there the app calls setDrawerListener.
		drawerLayout.setDrawerListener(this);
	}

	public void onDrawerOpened(View drawerView) {
	}

	public void onDrawerClosed(View drawerView) {
	}
}

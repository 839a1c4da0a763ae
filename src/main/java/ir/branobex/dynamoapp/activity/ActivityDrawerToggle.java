/*
 * Connects the action-bar drawer toggle to the main activity. The constructor passes the activity,
 * drawer layout and the two description string resources to the superclass, and keeps the host.
 */
package ir.branobex.dynamoapp.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class ActivityDrawerToggle extends ActionBarDrawerToggle {
    private final ActivityMain host;

    ActivityDrawerToggle(ActivityMain host, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.host = host;
    }

    /**
     * Neither override calls super, so the superclass handling of the drawer opening and closing
     * does not run.
     */
    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }
}

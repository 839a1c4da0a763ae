/*
 * Handles taps on the drawer's profile area. A logged-in user with the profile enabled is routed
 * to the profile feed request, and the drawer list is refreshed. Anyone else gets the login
 * dialog. In both cases the drawer is closed if it exists.
 */
package ir.branobex.dynamoapp.activity;

import android.view.View;

import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.DrawerMenuAdapter;

class ProfileClickListener implements View.OnClickListener {
    private final ActivityMain host;

    ProfileClickListener(ActivityMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Both conditions are required. A logged-in user whose profile is disabled is also sent to
        // the login dialog.
        if (host.userSession.isLoggedIn() && host.userSession.isProfileEnabled()) {
            ContentRouter.route(new MediaItem("content:req:route=feed/application/get_profile", new Position(0, 0), null, false), host, true);

            ActivityMain.drawerList.setSelected(false);
            // The accent colour is set on the row that getView returns for the current selection.
            // The same adapter is then notified and set again, so the list rebuilds its rows.
            DrawerMenuAdapter adapter = (DrawerMenuAdapter) ActivityMain.drawerList.getAdapter();
            View selectedView = adapter.getView(host.selectedPosition, null, ActivityMain.drawerList);
            selectedView.setBackgroundColor(ColorPalette.getColorAccent());
            adapter.notifyDataSetChanged();
            ActivityMain.drawerList.setAdapter(adapter);
        } else {
            host.showLoginDialog();
        }

        // menuDrawer may be null, so the drawer is closed only when it exists.
        if (host.menuDrawer != null) {
            host.menuDrawer.close();
        }

    }
}

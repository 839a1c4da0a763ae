/*
 * Handles the No button of the location-settings dialog: it runs addMarkers, which adds the
 * location markers and moves the camera to them, then cancels the dialog.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

class LocationSettingsCancelListener implements DialogInterface.OnClickListener {

    final MapRouteFragment fragment;

    LocationSettingsCancelListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        fragment.addMarkers();
        dialog.cancel();
    }

}

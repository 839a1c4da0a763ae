/*
 * Handles the Yes button of the location-settings dialog by opening the system location source
 * settings screen, where the user can turn GPS or network location on.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsOpenListener implements DialogInterface.OnClickListener {

    final MapRouteFragment fragment;

    LocationSettingsOpenListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(gpsOptionsIntent);
    }

}

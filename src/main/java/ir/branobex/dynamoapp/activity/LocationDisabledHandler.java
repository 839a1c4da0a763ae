/*
 * Reacts to the map's my-location button. When neither the GPS nor the network provider is
 * enabled, it shows a non-cancelable dialog with a right-aligned message and yes/no buttons. Yes
 * opens the system location settings and no cancels the dialog. Once the dialog is shown, its
 * buttons get the app typeface. The activity is reached through listener.callback.activity.
 */
package ir.branobex.dynamoapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import ir.branobex.dynamoapp.data.UiStrings;

/**
 * Prompts the user to enable location services when both GPS and network location are disabled.
 */
class LocationDisabledHandler implements GoogleMap.OnMyLocationButtonClickListener {
    /**
     * PositiveSettingsClickListener reads this field to reach the activity.
     */
    final LocationPermissionListener listener;

    LocationDisabledHandler(LocationPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        LocationManager locationManager = (LocationManager) listener.callback.activity
                .getSystemService(Context.LOCATION_SERVICE);

        // The dialog appears only when both providers are off. If either one is on, nothing is
        // shown.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                    listener.callback.activity);

            TextView txtMessage = new TextView(listener.callback.activity);
            txtMessage.setText(UiStrings.getMapGps());
            txtMessage.setGravity(Gravity.RIGHT);
            txtMessage.setPadding(20, 20, 20, 20);
            alertBuilder.setView(txtMessage);

            // Because the dialog is not cancelable, back presses and outside taps do not close it.
            // Only the two buttons do.
            alertBuilder.setCancelable(false)
                    .setPositiveButton(UiStrings.getTxtYes(), new PositiveSettingsClickListener(this))
                    .setNegativeButton(UiStrings.getTxtNo(), new NegativeClickListener(this));

            final AlertDialog alert = alertBuilder.create();
            // The show listener must be set before show(), because the dialog's buttons can only
            // be styled once it is shown.
            alert.setOnShowListener(new DialogShowListener(this, alert));
            alert.show();
        }
        // Returning false lets the map still run its default my-location behaviour after this
        // check, whether or not the dialog appeared.
        return false;
    }
}

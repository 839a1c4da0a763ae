/*
 * When the my-location button is tapped and neither GPS nor network location is enabled, shows the
 * dialog offering location settings. Returning false still lets the map try to move to the user.
 */
package ir.branobex.dynamoapp.ui;

import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {

    final LocationPermissionListener listener;

    MyLocationButtonListener(LocationPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (!listener.fragment.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !listener.fragment.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            listener.fragment.showLocationDialog();
        return false;
    }

}

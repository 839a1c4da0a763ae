/*
 * Receives fixes from the registration made in LocationPermissionListener and writes them into the
 * fragment's latitude and longitude, which MarkerClickListener reads. Provider enable and disable
 * events toggle locationAvailable, and status changes are ignored.
 */
package ir.branobex.dynamoapp.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class UserLocationListener implements LocationListener {

    final MapRouteFragment fragment;

    UserLocationListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        fragment.latitude = location.getLatitude();
        fragment.longitude = location.getLongitude();
        fragment.locationAvailable = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
        fragment.locationAvailable = false;
    }

    @Override
    public void onProviderEnabled(String provider) {
        fragment.locationAvailable = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}

/*
 * Handles the fine-location permission check started by MapRouteFragment.requestLocationUpdates.
 * On grant, it turns on the map's my-location layer, registers the fragment's location listener
 * with the chosen provider, and hooks up the my-location button. A denial does nothing, so the map
 * stays without a location.
 */
package ir.branobex.dynamoapp.ui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class LocationPermissionListener implements PermissionListener {

    final MapRouteFragment fragment;

    LocationPermissionListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        fragment.map.setMyLocationEnabled(true);
        // A minimum time and distance of zero ask for every update the provider sends. provider
        // and locationListener are set in startLocationTracking, before the poll timer that leads
        // here starts.
        fragment.locationManager.requestLocationUpdates(fragment.provider, 0, 0, fragment.locationListener);
        fragment.map.setMyLocationEnabled(true);
        fragment.map.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken token) {
        // Continues the request without showing any rationale.
        token.continuePermissionRequest();
    }

}

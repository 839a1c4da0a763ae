package ir.branobex.dynamoapp.ui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.a.b_2;

/**
 * Permission callbacks for fine location; only a grant starts updates and the my-location layer.
 */
class LocationPermissionListener implements com.karumi.dexter.a.b.b {

    final MapRouteFragment fragment;

    LocationPermissionListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2 permissionGrantedResponse) {
        fragment.map.a(true);
        // Zero interval and zero distance request every update the provider delivers.
        fragment.locationManager.requestLocationUpdates(fragment.provider, 0, 0, fragment.locationListener);
        fragment.map.a(true);
        fragment.map.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
    }

    @Override
    public void a(com.karumi.dexter.a.a_2 permissionDeniedResponse) {
    }

    @Override
    public void a(com.karumi.dexter.a.c permissionRequest, PermissionToken token) {
        // Goes on with the permission request when a rationale would be shown.
        token.a();
    }

}

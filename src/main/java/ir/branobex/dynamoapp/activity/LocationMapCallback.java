/*
 * Runs when the Google map is ready. It stores the map on the location activity and places a
 * marker at the initial location if there is one. It then installs the tap listener that moves the
 * marker. Finally it asks Dexter for fine-location permission, whose listener turns on the
 * my-location layer.
 */
package ir.branobex.dynamoapp.activity;

import android.Manifest;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;

/**
 * Called when the async map is ready; places the stored marker and wires click listeners and permissions.
 */
class LocationMapCallback implements OnMapReadyCallback {
    final FragmentActivityLocation activity;

    LocationMapCallback(FragmentActivityLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        activity.map = googleMap;
        // initialLocation is parsed as "lat,lng"; for example, "35.7,51.4" gives lat 35.7 and lng
        // 51.4. Text with no comma fails at coordinates[1], and a non-numeric part makes
        // parseDouble throw.
        if (activity.initialLocation != null) {
            String[] coordinates = activity.initialLocation.split(",");

            double lat = Double.parseDouble(coordinates[0]);
            double lng = Double.parseDouble(coordinates[1]);
            LatLng marker = new LatLng(lat, lng);
            activity.map.addMarker(new MarkerOptions().position(marker));

        }
        activity.map.setOnMapClickListener(new LocationMapClickListener(this));
        // The permission listener is created only after activity.map is assigned, because its
        // callbacks use that map.
        activity.permissionListener = new LocationPermissionListener(this);
        Dexter.checkPermission(activity.permissionListener, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}

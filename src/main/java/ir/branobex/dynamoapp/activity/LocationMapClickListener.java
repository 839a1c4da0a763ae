/*
 * Moves the single marker to each tapped point and records that point on the activity as a
 * "lat,lng" string.
 */
package ir.branobex.dynamoapp.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Tracks the user selected coordinate and updates the marker position.
 */
class LocationMapClickListener implements GoogleMap.OnMapClickListener {
    private final LocationMapCallback callback;

    LocationMapClickListener(LocationMapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // clear() removes every marker, including the initial one, so at most one marker is left
        // after each tap.
        callback.activity.map.clear();

        callback.activity.map.addMarker(new MarkerOptions().position(latLng));
        // The value has the same "lat,lng" form that LocationMapCallback parses, for example
        // "35.7,51.4".
        callback.activity.selectedLocation = latLng.latitude + "," + latLng.longitude;
    }
}

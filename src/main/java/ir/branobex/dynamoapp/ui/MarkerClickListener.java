/*
 * Handles taps on location markers. With no fix yet, it shows a toast if location is on. Otherwise
 * it stores bounds from the user to the marker and, when location is available and the snippet
 * says true, asks for driving directions.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final MapRouteFragment fragment;

    MarkerClickListener(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (fragment.latitude == null || fragment.longitude == null) {
            if (fragment.locationAvailable) {
                Toast.makeText(fragment.getContext(), "your location not detected ,try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            LatLng currentLatLng = new LatLng(fragment.latitude, fragment.longitude);
            LatLng targetLatLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
            fragment.routeBounds = fragment.buildBounds(currentLatLng, targetLatLng);
            // parseBoolean ignores case and gives false for null or any other text, so "TRUE" gets
            // a route and "1" does not.
            if (fragment.locationAvailable && Boolean.parseBoolean(marker.getSnippet()))
                fragment.fetchDirections(fragment.latitude, fragment.longitude, marker.getPosition().latitude, marker.getPosition().longitude, "driving");
        }
        // Returning false keeps the map's default handling: it centres the marker and opens its
        // info window.
        return false;
    }

}

/*
 * Supplies the contents of info windows for the markers set up in MapRouteFragment.addMarkers, as
 * a prop_info layout showing the marker's title.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.branobex.mahdietehran.R;

class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    final MapRouteFragment fragment;

    MarkerInfoAdapter(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the default window frame, so only the contents from getInfoContents are used.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = null;
        // An empty title returns null, so the map uses its default contents for that marker.
        if (!marker.getTitle().equalsIgnoreCase("")) {
            view = fragment.getSupportActivity().getLayoutInflater().inflate(R.layout.prop_info, null);
            ((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());
        }
        return view;
    }

}

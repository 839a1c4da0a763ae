package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.branobex.mahdietehran.R;

/**
 * Info window with a layout only for markers that have a description.
 */
class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    final MapRouteFragment fragment;

    MarkerInfoAdapter(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View a(Marker marker) {
        // Null keeps the default window frame, so only the contents from b(Marker) are used.
        return null;
    }

    @Override
    public View b(Marker marker) {
        View view = null;
        // An empty description returns null, which leaves the default contents.
        if (!marker.b().equalsIgnoreCase("")) {
            view = fragment.k().getLayoutInflater().inflate(R.layout.prop_info, null);
            ((TextView) view.findViewById(R.id.title)).setText(marker.b());
        }
        return view;
    }

}

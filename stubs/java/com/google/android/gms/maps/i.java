/* Stand-in for Google Maps' OnMapClickListener, under its shrunk name com.google.android.gms.maps.i. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told where the map was tapped.
 */
public interface i {
	void a(LatLng point);
}

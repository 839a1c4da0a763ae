/* Stand-in for Google Maps' OnMapReadyCallback, under its real name. */
package com.google.android.gms.maps;

/**
 * Given the map once it is ready.
 */
public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}

/* Stand-in for Google Maps' MarkerOptions (both its real and its shrunk names). */
package com.google.android.gms.maps.model;

/**
 * Where a new marker goes.
 */
public final class MarkerOptions {
	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(LatLng position) {
		return position(position);
	}
}

/* Stand-in for Google Maps' MarkerOptions. */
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
}

/* Stand-in for Google Maps' OnMyLocationButtonClickListener, under its shrunk name com.google.android.gms.maps.k. */
package com.google.android.gms.maps;

/**
 * Told when the my-location button is tapped; true means handled.
 */
public interface k {
	boolean a();
}

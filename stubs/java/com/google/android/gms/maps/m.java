/* Stand-in for Google Maps' OnMapReadyCallback, under its shrunk name com.google.android.gms.maps.m. */
package com.google.android.gms.maps;

/**
 * Given the map once it is ready.
 */
public interface m {
	void a(c map);
}

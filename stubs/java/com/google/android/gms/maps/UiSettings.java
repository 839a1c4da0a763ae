/* Stand-in for Google Maps' UiSettings (never named by the app). */
package com.google.android.gms.maps;

/**
 * The map's controls.
 */
public final class UiSettings {
	private final GoogleMap map;
	boolean myLocationButton = true;

	UiSettings(GoogleMap map) {
		this.map = map;
	}

	/** Shows or hides the my-location button (it shows only while the my-location layer is on). */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
		map.showControls();
	}
}

/* Stand-in for Google Maps' LatLng (both its real and its shrunk field names). */
package com.google.android.gms.maps.model;

/**
 * A point in degrees; {@code a}/{@code b} hold the same values as {@code latitude}/{@code longitude}.
 */
public final class LatLng {
	public final double latitude;
	public final double longitude;
	public final double a;
	public final double b;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.a = latitude;
		this.b = longitude;
	}
}

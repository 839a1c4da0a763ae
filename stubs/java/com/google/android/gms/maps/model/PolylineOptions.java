/* Stand-in for Google Maps' PolylineOptions, under its shrunk member names. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The points, width and colour of a new line.
 */
public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<>();
	float width = 10;
	int color = Color.BLACK;

	/** Sets the width in pixels. */
	public PolylineOptions a(float width) {
		this.width = width;
		return this;
	}

	/** Sets the colour. */
	public PolylineOptions a(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}
}

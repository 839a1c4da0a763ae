/* Stand-in for Google Maps' PolylineOptions. */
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
	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}
}

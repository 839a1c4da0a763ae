/* Stand-in for Google Maps' Polyline. */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * A line drawn by the map stand-in.
 */
public final class Polyline {
	public final List<LatLng> points;
	public final float width;
	public final int color;
	private final List<Polyline> lines;
	private final View map;

	/** Made by the map stand-in, which keeps it in {@code lines} and draws it. */
	public Polyline(PolylineOptions options, List<Polyline> lines, View map) {
		this.points = options.points;
		this.width = options.width;
		this.color = options.color;
		this.lines = lines;
		this.map = map;
	}

	/** Removes the line from the map. */
	public void remove() {
		lines.remove(this);
		map.invalidate();
	}
}

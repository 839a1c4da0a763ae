/* Stand-in for Google Maps' Marker, under its shrunk member names. */
package com.google.android.gms.maps.model;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

/**
 * A marker on the map stand-in, shown by a view that carries its title and icon.
 */
public final class Marker {
	private final LatLng position;
	private final TextView view;
	private String title;
	private String snippet;

	/** Made by the map stand-in, which places the view at the position. */
	public Marker(MarkerOptions options, TextView view) {
		this.position = options.position;
		this.view = view;
	}

	/** The position. */
	public LatLng a() {
		return position;
	}

	/** Sets the title. */
	public void a(String title) {
		this.title = title;
		view.setText(title);
	}

	/** The title. */
	public String b() {
		return title;
	}

	/** Sets the snippet. */
	public void b(String snippet) {
		this.snippet = snippet;
	}

	/** The snippet. */
	public String c() {
		return snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(view.getResources(), icon.bitmap), null, null);
	}
}

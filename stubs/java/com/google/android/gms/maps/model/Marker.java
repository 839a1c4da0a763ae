/* Stand-in for Google Maps' Marker. */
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

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
		// Labels the marker; Google Maps shows titles only in info windows.
		view.setText(title);
	}

	public String getTitle() {
		return title;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(view.getResources(), icon.bitmap), null, null);
	}
}

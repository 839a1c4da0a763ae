/* Stand-in for Google Maps' GoogleMap, under its real name. */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The map under its real name: the plain map view of {@link c} with the members called by that name.
 */
public class GoogleMap extends c {

	public GoogleMap(Context context) {
		super(context);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		return a(options);
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		move(update);
	}

	/** Moves the camera (a real map animates it). */
	public void b(CameraUpdate update) {
		move(update);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options, lines, this);
		lines.add(line);
		invalidate();
		return line;
	}

	public void setOnMyLocationButtonClickListener(final OnMyLocationButtonClickListener listener) {
		a(new k() {
			@Override
			public boolean a() {
				return listener.onMyLocationButtonClick();
			}
		});
	}

	/** Gives a marker's info window ({@code a}, whole window) or its contents ({@code b}). */
	public interface InfoWindowAdapter {
		View a(Marker marker);

		View b(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}
}

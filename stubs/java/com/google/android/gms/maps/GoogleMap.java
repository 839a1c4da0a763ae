/* Stand-in for Google Maps' GoogleMap. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map view. It keeps the markers, lines, camera, my-location flag and listeners; it shows
 * each marker as a tappable label at its place (Web Mercator around the camera), draws the lines,
 * opens an info window on a marker tap and reports map taps as points.
 */
public class GoogleMap extends FrameLayout {
	private final List<Polyline> lines = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final UiSettings settings = new UiSettings(this);
	private final TextView myLocationButton;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private CameraUpdate fit;
	private View infoWindow;
	private View infoAnchor;
	private boolean myLocation;
	private OnMapClickListener mapClickListener;
	private OnMyLocationButtonClickListener myLocationButtonListener;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	public GoogleMap(Context context) {
		super(context);
		setContentDescription("Google Map");
		setWillNotDraw(false);
		setBackgroundColor(0xFFE8E4DA);
		myLocationButton = new TextView(context);
		myLocationButton.setText("My location");
		myLocationButton.setTextColor(Color.DKGRAY);
		myLocationButton.setBackgroundColor(Color.WHITE);
		myLocationButton.setPadding(16, 8, 16, 8);
		myLocationButton.setVisibility(GONE);
		myLocationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stand-in has no location source, so an unhandled tap moves nothing.
				if (myLocationButtonListener != null) {
					myLocationButtonListener.onMyLocationButtonClick();
				}
			}
		});
		addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	/** Adds a marker. */
	public Marker addMarker(MarkerOptions options) {
		TextView view = new TextView(getContext());
		ShapeDrawable pin = new ShapeDrawable(new OvalShape());
		pin.getPaint().setColor(Color.RED);
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		pin.setIntrinsicWidth(size);
		pin.setIntrinsicHeight(size);
		view.setCompoundDrawablesWithIntrinsicBounds(null, pin, null, null);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		final Marker marker = new Marker(options, view);
		view.setTag(marker);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unhandled tap here only opens the info window; Google Maps by default also
				// moves the camera to the marker.
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					showInfoWindow(marker, v);
				}
			}
		});
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return marker;
	}

	/** Sets the map-tap listener. */
	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** Removes every marker, line and info window. */
	public void clear() {
		closeInfoWindow();
		for (int n = getChildCount() - 1; n >= 0; n--) {
			if (getChildAt(n).getTag() instanceof Marker) {
				removeViewAt(n);
			}
		}
		lines.clear();
		invalidate();
	}

	public UiSettings getUiSettings() {
		return settings;
	}

	/** Turns the my-location layer on or off. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocation = enabled;
		showControls();
	}

	/** Sets the my-location button listener. */
	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		myLocationButtonListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		move(update);
	}

	/** Moves the camera (a real map animates it). */
	public void animateCamera(CameraUpdate update) {
		move(update);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options, lines, this);
		lines.add(line);
		invalidate();
		return line;
	}

	final void showControls() {
		myLocationButton.setVisibility(myLocation && settings.myLocationButton ? VISIBLE : GONE);
	}

	private void move(CameraUpdate update) {
		if (update.bounds != null) {
			LatLngBounds b = update.bounds;
			target = toLatLng((worldX(b.southwest) + worldX(b.northeast)) / 2, (worldY(b.southwest) + worldY(b.northeast)) / 2);
			// While the view has no size yet, the fit is kept and done later in onSizeChanged;
			// Google Maps throws instead when this two-argument bounds update is used before the
			// map is laid out.
			fit = update;
			fit();
		}
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			// The zoom is kept as given with no clamp, while Google Maps limits it to the map's
			// minimum and maximum zoom levels.
			zoom = update.zoom;
			fit = null;
		}
		requestLayout();
		invalidate();
	}

	/** Zooms so that the pending bounds fit inside the padding, once the view has a size. */
	private void fit() {
		if (fit == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		LatLngBounds b = fit.bounds;
		double w = worldX(b.northeast) - worldX(b.southwest), h = worldY(b.southwest) - worldY(b.northeast);
		double width = getWidth() - 2 * fit.padding, height = getHeight() - 2 * fit.padding;
		if (width <= 0 || height <= 0) {
			width = getWidth();
			height = getHeight();
		}
		double scale = Math.min(w > 0 ? width / w : Double.MAX_VALUE, h > 0 ? height / h : Double.MAX_VALUE);
		zoom = (float) Math.min(21, Math.log(scale / tile()) / Math.log(2));
		fit = null;
	}

	private void showInfoWindow(Marker marker, View anchor) {
		closeInfoWindow();
		View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
		if (window == null) {
			View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
			// This default window shows only the title, while Google Maps' default window also
			// shows the snippet.
			if (contents == null && marker.getTitle() != null && !marker.getTitle().isEmpty()) {
				TextView title = new TextView(getContext());
				title.setText(marker.getTitle());
				title.setTextColor(Color.BLACK);
				contents = title;
			}
			if (contents == null) {
				return;
			}
			FrameLayout frame = new FrameLayout(getContext());
			frame.setBackgroundColor(Color.WHITE);
			frame.setPadding(16, 16, 16, 16);
			frame.addView(contents);
			window = frame;
		}
		infoWindow = window;
		infoAnchor = anchor;
		// The window is added as a live view that still takes touches, while Google Maps draws the
		// info window as an image.
		addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void closeInfoWindow() {
		if (infoWindow != null) {
			removeView(infoWindow);
			infoWindow = null;
			infoAnchor = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every finger lift counts as a map tap, even after a drag, and the map never pans or
		// zooms by touch as Google Maps does.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			closeInfoWindow();
			if (mapClickListener != null) {
				mapClickListener.onMapClick(toLatLng(worldX(target) + (event.getX() - getWidth() / 2.0) / scale(),
						worldY(target) + (event.getY() - getHeight() / 2.0) / scale()));
			}
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			if (child.getTag() instanceof Marker) {
				LatLng p = ((Marker) child.getTag()).getPosition();
				place(child, screenX(p), screenY(p) + child.getMeasuredHeight() / 2f);
			}
		}
		if (infoWindow != null) {
			place(infoWindow, (infoAnchor.getLeft() + infoAnchor.getRight()) / 2f, infoAnchor.getTop());
		}
	}

	/** Lays the child out centred on x, its bottom at y. */
	private static void place(View child, float x, float y) {
		int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
		child.layout((int) x - w / 2, (int) y - h, (int) x - w / 2 + w, (int) y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		for (Polyline line : lines) {
			paint.setColor(line.color);
			paint.setStrokeWidth(line.width);
			for (int n = 1; n < line.points.size(); n++) {
				LatLng from = line.points.get(n - 1), to = line.points.get(n);
				canvas.drawLine(screenX(from), screenY(from), screenX(to), screenY(to), paint);
			}
		}
	}

	private float tile() {
		return 256 * getResources().getDisplayMetrics().density;
	}

	private double scale() {
		return tile() * Math.pow(2, zoom);
	}

	private float screenX(LatLng p) {
		return (float) ((worldX(p) - worldX(target)) * scale() + getWidth() / 2.0);
	}

	private float screenY(LatLng p) {
		return (float) ((worldY(p) - worldY(target)) * scale() + getHeight() / 2.0);
	}

	private static double worldX(LatLng p) {
		return (p.longitude + 180) / 360;
	}

	private static double worldY(LatLng p) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static LatLng toLatLng(double x, double y) {
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}

	/** Gives a marker's whole info window, or its contents. */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** Told when the my-location button is tapped; true means handled. */
	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	/** Told where the map was tapped. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}
}

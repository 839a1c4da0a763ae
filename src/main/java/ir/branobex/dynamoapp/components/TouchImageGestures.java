/*
 * Routes ScaleGestureDetector and GestureDetector callbacks to TouchImageView: scaling zooms
 * around the fingers' focus, scrolling pans, and a confirmed single tap clicks.
 */
package ir.branobex.dynamoapp.components;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns pinches, drags and taps on a TouchImageView into zoom, pan and click.
 */
class TouchImageGestures extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {
	private final TouchImageView view;

	TouchImageGestures(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Accepting the down event is what lets the detector deliver the later scroll and tap
		// callbacks.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// panBy negates these distances, which run from the new position to the old one. While the
		// image is not zoomed in, it consumes nothing.
		return view.panBy(distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return view.performClick();
	}
}

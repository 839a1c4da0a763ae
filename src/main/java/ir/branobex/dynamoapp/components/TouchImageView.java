package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView fitted to its bounds that zooms with two fingers (up to the max zoom) and pans
 * while zoomed. A single tap is a click.
 */
public class TouchImageView extends ImageView {
	private Matrix matrix = new Matrix();
	private float maxZoom = 3f;
	/**
	 * 1 is the fitted size; zoom is measured relative to it.
	 */
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		TouchImageGestures gestures = new TouchImageGestures(this);
		scaleDetector = new ScaleGestureDetector(context, gestures);
		gestureDetector = new GestureDetector(context, gestures);
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
		// If the new max is below the current zoom, the image resets to the fitted view instead of
		// shrinking to the max.
		if (zoom > maxZoom) {
			fitImage();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// the ImageView constructor sets the XML src before this class's fields exist
		if (matrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Shows the whole image centred, at zoom 1.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		zoom = 1f;
		matrix.reset();
		// Without a view width or an intrinsic size (e.g. a colour drawable gives -1), the
		// identity matrix is kept.
		if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// Example fit: a 1080x1920 view and a 500x500 image give min(2.16, 3.84) = 2.16, then
			// margins of 0 and (1920 - 1080) / 2 = 420 px.
			float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
		}
		setImageMatrix(matrix);
	}

	void zoomBy(float factor, float focusX, float focusY) {
		// Clamped to [1, maxZoom]. Only the ratio to the old zoom is applied, so pinching past a
		// limit changes nothing.
		float newZoom = Math.max(1f, Math.min(maxZoom, zoom * factor));
		matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
		zoom = newZoom;
		keepInView();
	}

	boolean panBy(float dx, float dy) {
		if (zoom <= 1f) {
			return false;
		}
		// Scroll distances run opposite to the finger's movement, hence the negation.
		matrix.postTranslate(-dx, -dy);
		keepInView();
		return true;
	}

	/**
	 * Keeps the image over the view when it is larger, centred when it is smaller.
	 */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			// A side smaller than the view is centred; a larger side is shifted back so no gap
			// shows at either edge.
			float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
					: Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
			float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
					: Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
			matrix.postTranslate(dx, dy);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed, the parent is kept from taking over the drag.
		if (zoom > 1f && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Always consumes the event, so the detectors see the whole gesture.
		return true;
	}
}

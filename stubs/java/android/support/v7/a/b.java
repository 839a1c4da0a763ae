package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for appcompat's ActionBar.LayoutParams (shrunk name).
 */
public class b extends ActionBar.LayoutParams {

	public b(int width, int height) {
		super(width, height);
	}
}

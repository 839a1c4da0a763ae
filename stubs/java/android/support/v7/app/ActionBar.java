/*
 * Passes each call straight to the wrapped framework ActionBar, where appcompat's ActionBar is an
 * abstract class with its own implementations.
 */
package android.support.v7.app;

import android.view.View;

/**
 * Stand-in for appcompat's ActionBar, wrapping the framework ActionBar.
 */
public class ActionBar {
	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public void setDisplayShowTitleEnabled(boolean show) {
		bar.setDisplayShowTitleEnabled(show);
	}

	public void setCustomView(View view) {
		bar.setCustomView(view);
	}

	public void setDisplayShowCustomEnabled(boolean show) {
		bar.setDisplayShowCustomEnabled(show);
	}

	public View getCustomView() {
		return bar.getCustomView();
	}

	public void hide() {
		bar.hide();
	}

	/** removeAllTabs, judged: it comes before the standard navigation mode is set */
	public void removeAllTabs() {
		bar.removeAllTabs();
	}

	public void setNavigationMode(int mode) {
		bar.setNavigationMode(mode);
	}

	public static class LayoutParams extends android.app.ActionBar.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}

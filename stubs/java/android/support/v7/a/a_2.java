package android.support.v7.a;

import android.app.ActionBar;
import android.view.View;

/**
 * Stand-in for appcompat's ActionBar under its shrunk name (renamed a_2 because a package of the
 * same name existed), wrapping the framework ActionBar.
 */
public class a_2 {
	private final ActionBar bar;

	a_2(ActionBar bar) {
		this.bar = bar;
	}

	/** setTitle */
	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	/** setDisplayShowTitleEnabled */
	public void c(boolean show) {
		bar.setDisplayShowTitleEnabled(show);
	}

	/** setCustomView */
	public void a(View view) {
		bar.setCustomView(view);
	}

	/** setDisplayShowCustomEnabled */
	public void d(boolean show) {
		bar.setDisplayShowCustomEnabled(show);
	}

	/** getCustomView */
	public View a() {
		return bar.getCustomView();
	}

	/** hide */
	public void d() {
		bar.hide();
	}

	/** removeAllTabs, judged: it comes before the standard navigation mode is set */
	public void c() {
		bar.removeAllTabs();
	}

	/** setNavigationMode */
	public void b(int mode) {
		bar.setNavigationMode(mode);
	}
}

package android.support.v4.app;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentTransaction (shrunk name), wrapping the framework
 * FragmentTransaction. b() is commit; c() is the commit that tolerates state loss, the one the
 * code uses in teardown and posted runnables without a try/catch.
 */
public class au {
	private final FragmentTransaction transaction;

	au(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** replace */
	public au b(int containerId, x fragment) {
		transaction.replace(containerId, fragment);
		return this;
	}

	/** setTransition */
	public au a(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	/** remove */
	public au a(x fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** add(fragment, tag): no container, so a dialog fragment shows its dialog */
	public au a(x fragment, String tag) {
		w.asSupportLibrary(() -> transaction.add(fragment, tag));
		return this;
	}

	/** commit */
	public int b() {
		return transaction.commit();
	}

	/** commitAllowingStateLoss */
	public int c() {
		return transaction.commitAllowingStateLoss();
	}
}

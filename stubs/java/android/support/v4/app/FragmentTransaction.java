package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction, wrapping the framework
 * FragmentTransaction. commitAllowingStateLoss is the commit that the code uses in teardown and
 * posted runnables without a try/catch.
 */
public class FragmentTransaction {
	public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction replace(int containerId, Fragment fragment) {
		transaction.replace(containerId, fragment);
		return this;
	}

	public FragmentTransaction setTransition(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	public FragmentTransaction remove(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** Adds with no container, so a dialog fragment shows its dialog. */
	public FragmentTransaction add(Fragment fragment, String tag) {
		DialogFragment.asSupportLibrary(() -> transaction.add(fragment, tag));
		return this;
	}

	public int commit() {
		return transaction.commit();
	}

	public int commitAllowingStateLoss() {
		return transaction.commitAllowingStateLoss();
	}
}

package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager, wrapping the framework FragmentManager.
 */
public class FragmentManager {
	final android.app.FragmentManager manager;

	/**
	 * Made anew per request, not one manager per host as in the support library.
	 */
	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public boolean popBackStackImmediate() {
		return manager.popBackStackImmediate();
	}

	public Fragment findFragmentById(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	public Fragment findFragmentByTag(String tag) {
		return (Fragment) manager.findFragmentByTag(tag);
	}
}

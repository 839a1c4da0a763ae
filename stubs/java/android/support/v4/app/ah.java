package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager (shrunk name), wrapping the framework
 * FragmentManager.
 */
public class ah {
	final FragmentManager manager;

	ah(FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction */
	public au a() {
		return new au(manager.beginTransaction());
	}

	/** popBackStackImmediate */
	public boolean c() {
		return manager.popBackStackImmediate();
	}

	/** findFragmentById */
	public x a(int id) {
		return (x) manager.findFragmentById(id);
	}

	/** findFragmentByTag */
	public x a(String tag) {
		return (x) manager.findFragmentByTag(tag);
	}
}

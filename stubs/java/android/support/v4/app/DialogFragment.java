package android.support.v4.app;

import android.app.ActivityThread;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the support library's DialogFragment. Fragment already is a framework
 * DialogFragment, so its dialog exists before the content view is made in onCreateView; what is
 * added here is showing in a support FragmentManager and a dismiss that is safe to repeat.
 */
public class DialogFragment extends Fragment {

	/** Dismisses the dialog; again, or once the fragment has left its manager, it does nothing. */
	@Override
	public void dismiss() {
		if (getFragmentManager() != null)
			super.dismiss();
	}

	public void show(FragmentManager manager, String tag) {
		asSupportLibrary(() -> show(manager.manager, tag));
	}

	/**
	 * Runs a fragment transaction step as the support library did: it adds a fragment of any
	 * class, while the framework refuses one that is not a public class when the app targets past
	 * API 25, so that check is passed over for the step.
	 */
	static void asSupportLibrary(Runnable step) {
		ApplicationInfo info = ActivityThread.currentApplication().getApplicationInfo();
		int target = info.targetSdkVersion;
		// Target 28 runs as 25, and 23 stays 23; the finally restores it even if the step throws.
		info.targetSdkVersion = Math.min(target, 25);
		try {
			step.run();
		} finally {
			info.targetSdkVersion = target;
		}
	}
}

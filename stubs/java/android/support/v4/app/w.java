package android.support.v4.app;

import android.app.ActivityThread;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the support library's DialogFragment (shrunk name). x already is a framework
 * DialogFragment, so its dialog exists before the content view is made in
 * a(LayoutInflater, ViewGroup, Bundle); onCancel and onDismiss keep their real names.
 */
public class w extends x {

	/** getDialog */
	public Dialog b() {
		return getDialog();
	}

	/** setCancelable */
	public void b(boolean cancelable) {
		setCancelable(cancelable);
	}

	/** dismiss; again, or once the fragment has left its manager, it does nothing */
	public void a() {
		if (getFragmentManager() != null)
			dismiss();
	}

	/** show */
	public void a(ah manager, String tag) {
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
		info.targetSdkVersion = Math.min(target, 25);
		try {
			step.run();
		} finally {
			info.targetSdkVersion = target;
		}
	}

	/** setStyle */
	public void a(int style, int theme) {
		setStyle(style, theme);
	}
}

package android.support.v4.app;

import android.app.Dialog;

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
		show(manager.manager, tag);
	}

	/** setStyle */
	public void a(int style, int theme) {
		setStyle(style, theme);
	}
}

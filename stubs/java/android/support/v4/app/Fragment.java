package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, handed on to the framework Fragment. It extends
 * DialogFragment so that DialogFragment gets its dialog: a fragment added into a container shows
 * none, one shown or added without a container does. The framework's getActivity,
 * getFragmentManager and getChildFragmentManager are final and give framework types, so the
 * support library's are here under names of their own.
 */
public class Fragment extends android.app.DialogFragment {

	public Fragment() {
	}

	/** getActivity, as the support library gives it: the hosting FragmentActivity. */
	public FragmentActivity getSupportActivity() {
		return (FragmentActivity) getActivity();
	}

	/**
	 * getChildFragmentManager: the manager of this fragment's children, the tab pager's pages,
	 * the map fragment of its layout, the dialogs it opens.
	 */
	public FragmentManager getChildSupportFragmentManager() {
		return new FragmentManager(getChildFragmentManager());
	}

	/** getFragmentManager: the manager that holds this fragment. */
	public FragmentManager getSupportFragmentManager() {
		// Never null here, unlike the support library's, which is null for a fragment not added.
		return new FragmentManager(getFragmentManager());
	}
}

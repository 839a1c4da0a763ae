package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity under its shrunk name. f() is
 * getSupportFragmentManager, handed on to the framework's getFragmentManager().
 */
public class aa extends FragmentActivity {

	public ah f() {
		return new ah(getFragmentManager());
	}
}

package android.support.v7.a;

import android.support.v4.app.aa;

/**
 * Stand-in for appcompat's ActionBarActivity (shrunk name): the framework activity and its own
 * action bar; g() is getSupportActionBar.
 */
public class ah extends aa {

	public a_2 g() {
		return new a_2(getActionBar());
	}
}

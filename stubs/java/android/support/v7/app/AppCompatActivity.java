package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat's AppCompatActivity: the framework activity and its own action bar.
 */
public class AppCompatActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		// Never null, unlike appcompat's, which is null when the activity has no bar.
		return new ActionBar(getActionBar());
	}
}

package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (real name): a plain framework Activity,
 * whose fragments live in the framework FragmentManager.
 */
public class FragmentActivity extends Activity {
}

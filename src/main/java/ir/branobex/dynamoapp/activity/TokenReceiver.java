/*
 * Reads the sentTokenToServer flag from the default shared preferences, with false when it is
 * missing, and only logs under the gcm tag whether a token has been sent.
 */
package ir.branobex.dynamoapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

class TokenReceiver extends BroadcastReceiver {

	final ActivityMain activity;

	TokenReceiver(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false)) {
			Log.i("gcm", "has token");
		} else {
			Log.i("gcm", "no token");
		}
	}
}

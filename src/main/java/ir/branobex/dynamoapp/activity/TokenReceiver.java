package ir.branobex.dynamoapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Only logs whether the token was sent to the server, using a stored flag that defaults to false.
 */
class TokenReceiver extends BroadcastReceiver {

	final ActivityMain activity;

	TokenReceiver(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
		if (sentToken) {
			Log.i("gcm", "has token");
		} else {
			Log.i("gcm", "no token");
		}
	}
}

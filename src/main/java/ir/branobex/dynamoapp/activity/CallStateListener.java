/*
 * Watches phone call state and, when a call is ringing or off hook, sends the sound player
 * receiver a broadcast with type 2 for it to act on; an idle state sends nothing, and the base
 * class still gets every change.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;

class CallStateListener extends PhoneStateListener{

	final ActivityMain activity;

	CallStateListener(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if(state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK){
			final Intent intent = new Intent(activity.getApplicationContext(), SoundPlayerReceiver.class);
			intent.putExtra("type", 2);
			activity.sendBroadcast(intent);
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}

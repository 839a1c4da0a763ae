/*
 * Forwards a press of the play button to the sound player receiver as a broadcast with type 5;
 * unlike the next and previous listeners, it changes no views itself.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.view.View;

import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;

class PlayClickListener implements View.OnClickListener {

		final FragmentActivitySoundPlayer player;

		PlayClickListener(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		@Override
		public void onClick(View view) {
			
			Intent intent = new Intent(player.getApplicationContext(), SoundPlayerReceiver.class);
			intent.putExtra("type", 5);
			player.sendBroadcast(intent);
		}
	}

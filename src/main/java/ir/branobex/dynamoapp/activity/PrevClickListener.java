/*
 * Sends the sound player receiver a broadcast with type 4. When the play list holds more than one
 * item, it also hides the controller row and shows the spinner through the screen's static views.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.view.View;

import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;

class PrevClickListener implements View.OnClickListener {

		final FragmentActivitySoundPlayer player;

		PrevClickListener(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		@Override
		public void onClick(View view) {
			final Intent intent = new Intent(player.getApplicationContext(), SoundPlayerReceiver.class);
			intent.putExtra("type", 4);
			player.sendBroadcast(intent);
			// With one item or none, the controls stay visible.
			if(SoundPlayerReceiver.playList.size() > 1){
				FragmentActivitySoundPlayer.controllerLayout.setVisibility(View.GONE);
				FragmentActivitySoundPlayer.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

/*
 * Keeps the sound screen's bar and times current by polling the shared player; it updates only
 * while audio plays, and the loop ends when onDestroy clears the handler.
 */
package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;

class ProgressUpdater implements Runnable {

		final FragmentActivitySoundPlayer player;

		ProgressUpdater(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		// refreshes the playback position and reschedules itself every 100 ms
		@Override
		public void run() {
			if(SoundPlayerReceiver.player!=null && SoundPlayerReceiver.player.isPlaying()){
				player.updateProgress();
			}
			// It reschedules even while paused or with no player, so updates resume without
			// restarting the loop.
			player.handler.postDelayed(this, 100);
		}
	}

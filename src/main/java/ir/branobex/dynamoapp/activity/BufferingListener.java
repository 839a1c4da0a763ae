/*
 * Mirrors how much of the stream the player has buffered onto the sound screen's seek bar as
 * secondary progress, so the bar shows how far loading has got ahead of playback.
 */
package ir.branobex.dynamoapp.activity;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

		final FragmentActivitySoundPlayer player;

		BufferingListener(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Percent and the bar's maximum are both out of 100.
			if(percent <= player.seekBar.getMax())
				player.seekBar.setSecondaryProgress(percent);

		}
	}

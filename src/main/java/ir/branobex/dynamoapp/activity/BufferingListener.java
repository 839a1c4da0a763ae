package ir.branobex.dynamoapp.activity;

import android.media.MediaPlayer;

/**
 * Shows the buffered amount as the seek bar's secondary progress.
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

		final FragmentActivitySoundPlayer player;

		BufferingListener(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Percent is multiplied by 10 against a maximum of 100, so 10% buffered already fills
			// the bar.
			if(percent < player.seekBar.getMax())
				player.seekBar.setSecondaryProgress(percent*10);

		}
	}

/*
 * Turns the user's drags on the 0 to 100 seek bar into player seeks; changes made by code, such as
 * the progress loop's updates, are ignored through fromUser.
 */
package ir.branobex.dynamoapp.activity;

import android.widget.SeekBar;

import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

		final FragmentActivitySoundPlayer player;

		SeekListener(final FragmentActivitySoundPlayer player) {
			super();
			this.player = player;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Maps a percent to milliseconds; a duration of 200,000 ms and progress 25 seek to
			// 50,000.
			if(fromUser)
				SoundPlayerReceiver.player.seekTo(SoundPlayerReceiver.player.getDuration()*progress/100);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

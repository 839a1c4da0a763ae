/*
 * Dismisses the video screen's loading dialog once the media is prepared; playback itself is left
 * to the VideoView.
 */
package ir.branobex.dynamoapp.activity;

import android.app.Dialog;
import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

		final FragmentActivityVideo video;
		final Dialog dialog;

		VideoPreparedListener(FragmentActivityVideo video, Dialog dialog) {
			super();
			this.video = video;
			this.dialog = dialog;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			dialog.dismiss();
		}
	}

/*
 * Finishes the video screen when its loading dialog is cancelled, so the user does not stay on a
 * screen with no video.
 */
package ir.branobex.dynamoapp.activity;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnCancelListener {

		final FragmentActivityVideo video;

		VideoCancelListener(FragmentActivityVideo video) {
			super();
			this.video = video;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			video.finish();
		}
	}

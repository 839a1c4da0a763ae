/*
 * Shows the init retry dialog under the tag dialog only while the splash screen is between onStart
 * and onStop; otherwise the dialog is dropped.
 */
package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.dialog.RetryDialog;

class ShowInitDialogRunnable implements Runnable {

		final InitCallback owner;
		final RetryDialog retry;

		ShowInitDialogRunnable(final InitCallback owner, RetryDialog retry) {
			super();
			this.owner = owner;
			this.retry = retry;
		}

		@Override
		public void run() {
			if(owner.permissionCallback.splash.started)
				retry.show(owner.permissionCallback.splash.getSupportFragmentManager(), "dialog");
		}
	}

/*
 * Adds the language retry dialog to the splash screen in a fragment transaction with no tag. The
 * commit allows state loss, so it does not throw after the screen's state has been saved.
 */
package ir.branobex.dynamoapp.activity;

import android.support.v4.app.FragmentTransaction;

import ir.branobex.dynamoapp.dialog.RetryDialog;

class ShowLanguagesRunnable implements Runnable {

		final LanguagesCallback owner;
		final RetryDialog retry;

		ShowLanguagesRunnable(final LanguagesCallback owner, RetryDialog retry) {
			super();
			this.owner = owner;
			this.retry = retry;
		}

		@Override
		public void run() {
			final FragmentTransaction transaction = this.owner.splash.getSupportFragmentManager().beginTransaction();
			transaction.add(retry, null);
			transaction.commitAllowingStateLoss();
		}
	}

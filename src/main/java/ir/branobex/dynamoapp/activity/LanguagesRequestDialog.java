/*
 * Retry dialog for the language list request that forwards its arguments to RetryDialog;
 * cancelling it finishes the hosting activity, so a language fetch the user gives up on closes the
 * splash screen.
 */
package ir.branobex.dynamoapp.activity;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class LanguagesRequestDialog extends RetryDialog {

		final LanguagesCallback owner;

		LanguagesRequestDialog(final LanguagesCallback owner, Request request, FragmentActivity activity, String cachedResponseText,
				ResponseListener listener) {
			super(request, activity, cachedResponseText, listener);
			this.owner = owner;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			getSupportActivity().finish();
		}
	}

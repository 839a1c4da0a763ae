/*
 * Button listener for the login error alert; its onClick has an empty body.
 */
package ir.branobex.dynamoapp.dialog;

import android.content.DialogInterface;

class LoginErrorOkListener implements DialogInterface.OnClickListener {
	final LoginCallback callback;

	LoginErrorOkListener(LoginCallback loginCallback) {
		this.callback = loginCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

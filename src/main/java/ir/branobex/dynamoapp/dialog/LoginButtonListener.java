/*
 * Starts a login from the dialog's fields, passing on the startAgain flag read from its arguments.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginDialog owner;

	LoginButtonListener(LoginDialog loginDialog) {
		this.owner = loginDialog;
	}

	@Override
	public void onClick(View v) {
		owner.login(owner.startAgain);
	}
}

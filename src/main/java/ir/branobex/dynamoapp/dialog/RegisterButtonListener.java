/*
 * Forwards a tap on the register button to the login dialog's fetchRegistrationFields.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
	final LoginDialog owner;

	RegisterButtonListener(LoginDialog loginDialog) {
		this.owner = loginDialog;
	}

	@Override
	public void onClick(View v) {
		owner.fetchRegistrationFields();
	}
}

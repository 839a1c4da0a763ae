/*
 * Forwards a tap on the forgot-password button to the login dialog's forgetPassword.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class ForgetPasswordButtonListener implements View.OnClickListener {
	final LoginDialog owner;

	ForgetPasswordButtonListener(LoginDialog loginDialog) {
		this.owner = loginDialog;
	}

	@Override
	public void onClick(View v) {
		owner.forgetPassword();
	}
}

/*
 * Forwards a tap on the resend button to the owning dialog's resendActivation.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class ActivationResendListener implements View.OnClickListener {
	final ActivationDialog owner;

	ActivationResendListener(ActivationDialog activationDialog) {
		this.owner = activationDialog;
	}

	@Override
	public void onClick(View v) {
		owner.resendActivation();
	}
}

/*
 * Forwards a tap on the send button to the owning dialog's submitActivation, which sends the typed
 * code.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class ActivationSubmitListener implements View.OnClickListener {
	final ActivationDialog owner;

	ActivationSubmitListener(ActivationDialog activationDialog) {
		this.owner = activationDialog;
	}

	@Override
	public void onClick(View v) {
		owner.submitActivation();
	}
}

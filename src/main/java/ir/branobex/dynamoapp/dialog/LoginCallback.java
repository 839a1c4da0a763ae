/*
 * Receives the outcome of a login started by LoginDialog, which registers it with the session
 * under the key loginDialog. A message, or a connection error when the message is null, appears in
 * an alert. A result checks the session instead: when it is active the user is welcomed and the
 * login dialog closes; otherwise ActivationDialog opens as a child with the typed credentials.
 * Every path dismisses the progress dialog.
 */
package ir.branobex.dynamoapp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.ResultCallback;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.utils.ProjectSettings;

class LoginCallback implements ResultCallback {
	final SessionManager session;
	final Dialog progressDialog;
	final LoginDialog owner;

	LoginCallback(LoginDialog loginDialog, SessionManager session, Dialog progressDialog) {
		this.owner = loginDialog;
		this.session = session;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onMessage(String message) {
		progressDialog.dismiss();
		String alertMessage = message;
		if (message == null)
			alertMessage = UiStrings.getConnectionError();
		new AlertDialog.Builder(owner.getSupportActivity()).setTitle(UiStrings.getWarning()).setCancelable(false).setMessage(alertMessage)
				.setPositiveButton(UiStrings.getTxtOk(), new LoginErrorOkListener(this)).setIcon(android.R.drawable.ic_dialog_info)
				.show();

		session.onUpdate("loginDialog");
	}

	@Override
	public void onResult(boolean success) {
		// The success argument is not read; only the session's active state picks the branch.
		if (session.isActive()) {
			Toast.makeText(ProjectSettings.appContext, UiStrings.getToastWelcome(), Toast.LENGTH_LONG).show();
			session.onUpdate("loginDialog");
			progressDialog.dismiss();
			owner.requestSent = true;
			owner.dismiss(); // dismiss Dialog
		} else {
			new ActivationDialog(owner.usernameField.getText().toString(), owner.passwordField.getText().toString()).show(owner.getChildSupportFragmentManager(),
					"activation");
			progressDialog.dismiss();
		}
	}
}

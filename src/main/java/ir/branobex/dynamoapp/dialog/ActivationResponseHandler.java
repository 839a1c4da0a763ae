/*
 * Handles the JSON reply to an activation code. The progress dialog is dismissed first; then the
 * reply's message field, if present, appears in an alert that back cannot close. The alert's
 * button passes the whole reply to ActivationOkListener, which reads the package-private fields to
 * log in again.
 */
package ir.branobex.dynamoapp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;
import ir.branobex.dynamoapp.service.SessionManager;

class ActivationResponseHandler implements ResponseListener {

	final SessionManager session;
	final Dialog progressDialog;
	final ActivationDialog owner;

	ActivationResponseHandler(ActivationDialog activationDialog, Dialog progressDialog, SessionManager session) {
		this.owner = activationDialog;
		this.progressDialog = progressDialog;
		this.session = session;
	}

	@Override
	public void onResponseText(Request request, String response) {
	}

	@Override
	public void onResponseJson(JSONObject response) {
		progressDialog.dismiss();
		String message = null;
		try {
			if (response.has("message")) {
				message = response.getString("message");
			}
		} catch (JSONException ignored) {
		}
		// Without a readable message no alert shows, so the user stays in the activation dialog
		// and can try again.
		if (message != null) {
			new AlertDialog.Builder(owner.getSupportActivity()).setTitle(UiStrings.getWarning()).setCancelable(false).setMessage(message)
					.setPositiveButton(UiStrings.getTxtYes(), new ActivationOkListener(this, response)).setIcon(android.R.drawable.ic_dialog_info)
					.show();

		}

	}
}

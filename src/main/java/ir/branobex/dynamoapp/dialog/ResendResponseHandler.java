/*
 * Handles the reply to a resend-activation request. The progress dialog is always dismissed first;
 * then the reply's message field, if any, shows in an alert that back cannot close and whose
 * button only closes it. Text replies are ignored, and a message that fails to read shows nothing.
 */
package ir.branobex.dynamoapp.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class ResendResponseHandler implements ResponseListener {
	final ActivationDialog owner;
	final ProgressDialog progressDialog;

	ResendResponseHandler(ActivationDialog activationDialog, ProgressDialog progressDialog) {
		this.owner = activationDialog;
		this.progressDialog = progressDialog;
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

			if (message != null) {
				new AlertDialog.Builder(owner.getSupportActivity()).setTitle(UiStrings.getWarning()).setCancelable(false).setMessage(message)
						.setPositiveButton(UiStrings.getTxtYes(), null).setIcon(android.R.drawable.ic_dialog_info).show();

			}
		} catch (JSONException ignored) {
		}
	}
}

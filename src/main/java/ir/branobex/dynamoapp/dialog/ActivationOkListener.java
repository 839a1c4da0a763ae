/*
 * Runs when the user confirms the activation reply's alert. When the reply's response field equals
 * ok, ignoring case, it closes the activation dialog and logs in again with the stored
 * credentials, passing true as startAgain. Any other value, or a missing field, does nothing more.
 */
package ir.branobex.dynamoapp.dialog;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class ActivationOkListener implements DialogInterface.OnClickListener {

	final JSONObject response;
	final ActivationResponseHandler responseHandler;

	ActivationOkListener(ActivationResponseHandler responseHandler, JSONObject response) {
		this.responseHandler = responseHandler;
		this.response = response;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (response.getString("response").equalsIgnoreCase("ok")) {
				responseHandler.owner.dismiss();
				responseHandler.session.login(responseHandler.owner.username, responseHandler.owner.password, true);
				responseHandler.owner.dismiss();
			}
		} catch (JSONException ignored) {
		}
	}
}

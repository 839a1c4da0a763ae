/*
 * Response handler for the user-data request: any JSON body reports success to the caller's
 * callback, and text responses are ignored.
 */
package ir.branobex.dynamoapp.service;

import org.json.JSONObject;

class UserDataResponseHandler implements ResponseListener {
	final SessionManager session;
	final ResultCallback callback;

	UserDataResponseHandler(SessionManager session, ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResponseText(Request request, String error) {
	}

	@Override
	public void onResponseJson(JSONObject json) {
		callback.onResult(true);
	}

}

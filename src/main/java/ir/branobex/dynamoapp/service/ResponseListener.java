/*
 * Receives the outcome of a Request: either plain text together with the originating request, or a
 * parsed JSON body.
 */
package ir.branobex.dynamoapp.service;

import org.json.JSONObject;

public interface ResponseListener {
	void onResponseText(Request request, String text);

	void onResponseJson(JSONObject json);
}

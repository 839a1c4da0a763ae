/*
 * Outcome callback used by the session: onResult reports success and onMessage carries a text
 * message such as an error.
 */
package ir.branobex.dynamoapp.service;

public interface ResultCallback {

	void onResult(boolean success);

	void onMessage(String message);

}

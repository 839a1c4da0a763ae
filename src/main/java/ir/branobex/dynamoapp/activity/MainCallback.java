/*
 * Refreshes the main screen only when a result callback reports true; false results and messages
 * change nothing.
 */
package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.service.ResultCallback;

class MainCallback implements ResultCallback {

	final ActivityMain activity;

	MainCallback(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		if(result)
			this.activity.refresh();
	}

	@Override
	public void onMessage(String message) {}

}

package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.service.ResultCallback;

/**
 * Refreshes the main screen and returns to "main" after a login reply.
 */
class MainRefreshCallback implements ResultCallback {

	final ActivityMain activity;

	MainRefreshCallback(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		// The refresh runs whatever the result; a message only navigates.
		this.activity.refresh();
		this.activity.navigate("main");
	}

	@Override
	public void onMessage(String message) {
		this.activity.navigate("main");
	}

}

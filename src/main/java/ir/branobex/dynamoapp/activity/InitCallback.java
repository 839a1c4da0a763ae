/*
 * Handles the reply to the initialize request. A JSON reply is stored in ProjectSettings and opens
 * the main screen, passing on the splash intent's action extra as push_data. A reply delivered as
 * text builds a retry dialog, and the show is posted for later.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.os.Handler;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.json.JSONObject;

class InitCallback implements ResponseListener {

	final PermissionCallback permissionCallback;

	InitCallback(final PermissionCallback permissionCallback) {
		super();
		this.permissionCallback = permissionCallback;
	}

	@Override
	public void onResponseText(Request request, String response) {

		final InitRequestDialog retry = new InitRequestDialog(this, request, permissionCallback.splash, response, this);
		// Posting moves the show to a later pass of the current thread's message loop, where
		// ShowInitDialogRunnable checks that the splash screen is still started.
		new Handler().post(new ShowInitDialogRunnable(this, retry));

	}

	@Override
	public void onResponseJson(JSONObject json) {

		final Intent intent = new Intent(permissionCallback.splash, ActivityMain.class);
		if(permissionCallback.splash.getIntent().getExtras() != null)
			intent.putExtra("push_data", permissionCallback.splash.getIntent().getExtras().getString("action"));

		ProjectSettings.settingsJson = json;
		// NEW_TASK with CLEAR_TASK clears the old task before the main screen starts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		permissionCallback.splash.startActivity(intent);
	}
}

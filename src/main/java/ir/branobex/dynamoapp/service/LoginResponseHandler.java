/*
 * Handles the server's answer to a login request and passes the outcome to every ResultCallback in
 * the session's listeners table. On an "ok" response it records the returned username. When the
 * user object's "ac" flag is true, it also saves the username and topics to shared preferences,
 * starts push registration for the topics, marks the session logged in, clears the action cache
 * and may restart at the splash screen. Every other outcome is reported through onMessage.
 */
package ir.branobex.dynamoapp.service;

import android.content.Context;
import android.content.Intent;

import ir.branobex.dynamoapp.activity.FragmentActivitySplash;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.pushnotification.RegistrationIntentService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResponseListener {
	final SessionManager session;
	final boolean startAgain;

	LoginResponseHandler(SessionManager session, boolean startAgain) {
		this.session = session;
		this.startAgain = startAgain;
	}

	@Override
	public void onResponseText(Request request, String error) {
		// A plain-text response is a failure, so each registered callback gets the text through
		// onMessage.
		for (String key : session.listeners.keySet()) {
			if (key != null)
				session.listeners.get(key).onMessage(error);
		}
	}

	@Override
	public void onResponseJson(JSONObject json) {
		JSONArray allTopics = null;
		Intent intent;
		try {
			String resultState = json.getString("response");
			if (resultState.equalsIgnoreCase("ok")) {
				session.appUsername = json.getString("saun");
				if (json.getJSONObject("user").getBoolean("ac")) {
					// These preferences are named by the app's "appName" metadata, the same file
					// that getAppUsername, getTopics and clearPreferences read.
					session.editor =
							session.context.getSharedPreferences(ProjectSettings.appInfo.metaData.get("appName").toString(), Context.MODE_PRIVATE).edit();
					if (AppUtils.checkGooglePlayServices(session.context, false)) {
						String topic = "";
						allTopics = json.getJSONArray("topics");
						for (int i = 0; i < allTopics.length(); i++) {
							session.topics.add(allTopics.getString(i));
							// Each topic is followed by "|", so ["a","b"] is stored as "a|b|",
							// which getTopics splits back into two topics.
							topic += allTopics.getString(i) + "|";
						}
						if (session.topics.size() > 0) {
							session.editor.putString("topic", topic);
							intent = new Intent(session.context, RegistrationIntentService.class);
							intent.putExtra("topic", session.topics);
							session.context.startService(intent);
						}
					}
					session.editor.putString("saun", session.appUsername);
					session.editor.apply();
					session.loggedIn = true;
					// Clears the cached actions so responses fetched before login are not reused
					// by ResponseLoader.
					SessionManager.resetCache();
					// The restart happens only when startAgain is set and not already on the login screen.
					if (!ContentRouter.getLastAction().equalsIgnoreCase("login") && startAgain) {
						intent = new Intent(session.context, FragmentActivitySplash.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// The "reset" item is set as the current request before the splash
						// activity is started.
						ContentRouter.setCurrentRequest(new MediaItem("reset", null, null, false), session.context);
						session.context.startActivity(intent);
					}
				}
				// Success is reported for any "ok" response, even when "ac" is false and nothing
				// was stored.
				for (String key : session.listeners.keySet()) {
					if (key != null)
						session.listeners.get(key).onResult(true);
				}
			} else
				for (String key : session.listeners.keySet()) {
					if (key != null)
						session.listeners.get(key).onMessage(json.getString("message"));
				}
		} catch (JSONException e) {
			for (String key : session.listeners.keySet()) {
				if (key != null)
					session.listeners.get(key).onMessage("message");
			}
		}
	}

}

/*
 * Holds the app's login state as a lazily created singleton. It issues login and user-data
 * requests whose handlers write back into its package-level fields: editor, topics, loggedIn,
 * appUsername and listeners. UI parts register ResultCallback objects under a string key, and
 * LoginResponseHandler notifies all of them. Username and push topics persist in shared
 * preferences named by the app's "appName" metadata, and the language code in "langSetting".
 * Logout unsubscribes the stored topics, wipes those preferences and the action cache, then
 * restarts at the splash screen.
 */
package ir.branobex.dynamoapp.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ir.branobex.dynamoapp.activity.FragmentActivitySplash;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.pushnotification.RegistrationIntentService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

	private boolean active;
	private static SessionManager instance;
	SharedPreferences.Editor editor;
	ArrayList<String> topics = new ArrayList<>();
	boolean loggedIn = false;
	String appUsername = "";
	Hashtable<String, ResultCallback> listeners = new Hashtable<String, ResultCallback>();
	Context context;
	private String status;
	private String avatar;
	private String email;
	private String displayPic;


	public SessionManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept; later calls get the same instance whatever context
	 * they pass.
	 */
	public static SessionManager getInstance(Context context) {
		if (instance == null)
			instance = new SessionManager(context);
		return instance;
	}

	public static void resetCache(){
		AppDatabase.getInstance().clearActions();
	}


	/**
	 * Deletes children before their directory, since a non-empty directory cannot be deleted. It
	 * returns false at the first failure and leaves the rest in place.
	 */
	private boolean deleteRecursive(File f) {
		if (f != null && f.isDirectory()) {
			for (String child : f.list())
				if (!deleteRecursive(new File(f, child)))
					return false;
		}
		return f.delete();
	}

	public void fetchUserData(ResultCallback callback) {
		Request request = RequestClient.request("route=feed/application/get_user_data", context);
		request.setListener(new UserDataResponseHandler(this, callback));
	}

	/**
	 * Registering again under the same key replaces the earlier callback.
	 */
	public void registerListener(ResultCallback listener, String attachedUi) {
		listeners.put(attachedUi, listener);
	}

	public void setLanguage(String lang) {
		SharedPreferences sharedpreferences;
		SharedPreferences.Editor editor;
		sharedpreferences = context.getSharedPreferences("langSetting", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		editor.putString("langCode", lang);
		editor.apply();
		// Cached actions are cleared after the new code is stored.
		resetCache();
	}

	public void login(String username, final String password, final boolean startAgain) {
		// A login while already logged in is ignored and no callback is notified.
		if (!loggedIn) {
			// Credentials are URL-encoded so an "&" or "=" in them cannot break fetchJson's split
			// on those characters in mode 1.
			Request request = RequestClient.requestWithMode("route=feed/application/login_user&username=" + encodeParam(username) + "&password=" + encodeParam(password), context, 1);
			request.setListener(new LoginResponseHandler(this, startAgain));
		}
	}

	private static String encodeParam(String value) {
		try {
			// A null value is encoded as the text "null".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void clearAppCache() {
		try {
			File dir = context.getCacheDir();
			// The cache directory itself is deleted along with its contents; any exception is
			// swallowed.
			if (dir != null && dir.isDirectory())
				deleteRecursive(dir);
		} catch (Exception e) {
		}
	}

	public void setAppUsername(String username) {
		this.appUsername = username;
	}

	public String getLanguage() {
		SharedPreferences sharedpreferences = context.getSharedPreferences("langSetting", Context.MODE_PRIVATE);
		return sharedpreferences.getString("langCode", "");
	}

	public void parseUserInfo(String successData) {
		try {
			JSONObject json = new JSONObject(successData);
			JSONObject userData = null;
			// Fields are set only when "ac" is true. A missing key stops parsing, leaving the
			// fields assigned before it in place.
			if (json.has("user") && json.getJSONObject("user").getBoolean("ac")) {
				this.loggedIn = true;
				userData = json.getJSONObject("user");
				avatar = userData.getString("av");
				displayPic = userData.getString("dp");
				status = userData.getString("st");
				email = userData.getString("mail");
				active = userData.getBoolean("ac");
			}
		} catch (JSONException e) {
		}
	}

	public void onUpdate(String successData) {
	}

	/**
	 * Drops the callback registered under the given UI key.
	 */
	public void remove(String attachedUi) {
		listeners.remove(attachedUi);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * The profile page is offered when the settings carry "has_profile" set to true.
	 */
	public boolean isProfileEnabled() {
		return ProjectSettings.settingsJson != null && ProjectSettings.settingsJson.optBoolean("has_profile");
	}

	public String getAppUsername() {
		SharedPreferences sharedpreferences;
		String storedUsername = "";
		// The in-memory name wins; otherwise the stored "saun" is used, and "" when none is
		// stored.
		if (!appUsername.equalsIgnoreCase(""))
			return appUsername;
		else {
			sharedpreferences = context.getSharedPreferences(ProjectSettings.appInfo.metaData.get("appName").toString(), Context.MODE_PRIVATE);
			storedUsername = sharedpreferences.getString("saun", null);
			if (storedUsername == null)
				return "";
			else
				return storedUsername;
		}
	}

	public String getDisplayPic() {
		return displayPic;
	}


	public String getStatus() {
		return status;
	}


	public boolean isActive() {
		return active;
	}


	public String getAvatar() {
		return avatar;
	}


	public void clearPreferences() {
		SharedPreferences sharedpreferences = context.getSharedPreferences(ProjectSettings.appInfo.metaData.get("appName").toString(), Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		editor.clear();
		editor.apply();
	}


	public ArrayList getTopics() {
		SharedPreferences sharedpreferences = context.getSharedPreferences(ProjectSettings.appInfo.metaData.get("appName").toString(), Context.MODE_PRIVATE);
		String topic = "";
		ArrayList topics = new ArrayList<>();
		if (sharedpreferences != null) {
			topic = sharedpreferences.getString("topic", null);
			if (topic != null)
				for (int i = 0; i < topic.split("\\|").length; i++)
					topics.add(topic.split("\\|")[i]);
		}
		return topics;
	}

	public void logout() {
		// The field is replaced with the persisted topics, so unsubscribing covers what earlier
		// logins stored.
		topics = getTopics();
		Intent intent;
		if (topics.size() > 0) {
			intent = new Intent(context, RegistrationIntentService.class);
			intent.putExtra("topic", topics);
			// The false flag asks the registration service to unsubscribe rather than subscribe.
			intent.putExtra("isSubcribe", false);
			context.startService(intent);
		}
		// Preferences are cleared after the topics are read, because clearing also removes the
		// stored "topic" string.
		clearPreferences();
		loggedIn = false;
		active=false;
		appUsername = "";
		resetCache();
		topics.clear();
		intent = new Intent(context, FragmentActivitySplash.class);
		ContentRouter.setCurrentRequest(new MediaItem("reset", null, null, false), context);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account routes of the backend stand-in: login, logout, user data, activation, and the profile,
 * registration and forgotten-password pages, against the user list in content/account/users.json.
 * The user of a request is the one named by its "saun" parameter. Accounts registered or activated
 * while the server runs are kept in memory.
 */
final class AccountRoutes {

	private AccountRoutes() {
	}

	static void register(BackendServer s) {
		Users users = new Users(s);

		s.route("feed/application/login_user", r -> {
			JSONObject user = users.get().get(String.valueOf(r.param("username")));
			JSONObject reply = new JSONObject();
			if (user == null || !user.getString("password").equals(r.param("password")))
				return BackendServer.Reply.json(reply.put("response", "error").put("message", "Wrong username or password."));
			reply.put("response", "ok").put("saun", user.getString("username")).put("user", userData(s, user));
			return BackendServer.Reply.json(reply.put("topics", user.getJSONArray("topics")));
		});
		s.route("feed/application/logout_user", r -> BackendServer.Reply.json(new JSONObject()
				.put("response", users.get().containsKey(saun(r)) ? "ok" : "")));
		s.route("feed/application/get_user_data", r -> {
			JSONObject user = users.get().get(saun(r));
			return BackendServer.Reply.json(user == null ? new JSONObject() : new JSONObject().put("user", userData(s, user)));
		});
		s.route("feed/application/active_user", r -> {
			JSONObject user = users.get().get(saun(r));
			if (user == null || !user.getString("activation_code").equals(r.param("key")))
				return BackendServer.Reply.json(new JSONObject().put("response", "error").put("message", "Wrong activation code."));
			user.put("active", true);
			return BackendServer.Reply.json(new JSONObject().put("response", "ok").put("message", "Your account is active."));
		});
		s.route("feed/application/resend_activation", r -> {
			JSONObject user = users.get().get(saun(r));
			return BackendServer.Reply.json(new JSONObject().put("message", user == null ? "Log in first."
					: "The activation code " + user.getString("activation_code") + " was sent to " + user.getString("email") + "."));
		});
		s.route("feed/application/get_profile", r -> {
			JSONObject user = users.get().get(saun(r));
			if (user == null)
				return BackendServer.Reply.json(new JSONObject().put("menu", new JSONArray()).put("tabs", new JSONArray())
						.put("message", "Log in first."));
			JSONArray rows = new JSONArray()
					.put(new JSONObject().put("key", "Username").put("value", user.getString("username")))
					.put(new JSONObject().put("key", "Email").put("value", user.getString("email")))
					.put(new JSONObject().put("key", "Status").put("value", user.getString("status")));
			JSONObject data = new JSONObject().put("params", "")
					.put("items", new JSONArray().put(new JSONObject().put("title", "Account").put("items", rows)));
			return BackendServer.Reply.json(new JSONObject().put("title", "Profile").put("menu", new JSONArray())
					.put("tabs", new JSONArray().put(new JSONObject().put("title", "Profile").put("type", "description").put("data", data))));
		});
		s.route("feed/application/get_registration_fields", r -> BackendServer.Reply.json(s.content("account/registration.json")));
		s.route("feed/application/forget_password", r -> BackendServer.Reply.json(s.content("account/forget_password.json")));

		// Form posts of the two pages above, sent to the panel with the form's fields in "json".
		s.route("account/register", r -> {
			JSONObject form = new JSONObject(r.param("json"));
			String name = form.optString("username").trim();
			JSONObject errors = new JSONObject();
			if (users.get().containsKey(name))
				errors.put("username", "This username is taken.");
			if (form.optString("password").length() < 6)
				errors.put("password", "At least 6 characters.");
			if (errors.length() > 0)
				return BackendServer.Reply.json(new JSONObject().put("errors", errors));
			String code = String.valueOf(1000 + Math.abs(name.hashCode() % 9000));
			users.get().put(name, new JSONObject().put("username", name).put("password", form.getString("password"))
					.put("email", form.optString("email")).put("status", "New member").put("active", false)
					.put("activation_code", code).put("topics", new JSONArray()));
			return BackendServer.Reply.json(new JSONObject()
					.put("message", "You are registered. The activation code was sent to " + form.optString("email") + ".")
					.put("action", "login:content:req:route=feed/application/initialize"));
		});
		s.route("account/forget_password", r -> {
			String email = new JSONObject(r.param("json")).optString("email").trim();
			for (JSONObject user : users.get().values())
				if (user.getString("email").equalsIgnoreCase(email))
					return BackendServer.Reply.json(new JSONObject().put("message", "Your password was sent to " + email + "."));
			return BackendServer.Reply.json(new JSONObject().put("errors", new JSONObject().put("email", "No account uses this email.")));
		});
	}

	/** The user list by name, read from the content folder on first use. */
	private static final class Users {
		private final BackendServer server;
		private Map<String, JSONObject> byName;

		Users(BackendServer server) {
			this.server = server;
		}

		synchronized Map<String, JSONObject> get() throws Exception {
			if (byName == null) {
				byName = new ConcurrentHashMap<>();
				JSONArray list = server.content("account/users.json").getJSONArray("users");
				for (int i = 0; i < list.length(); i++)
					byName.put(list.getJSONObject(i).getString("username"), list.getJSONObject(i));
			}
			return byName;
		}
	}

	private static String saun(BackendServer.Request r) {
		return String.valueOf(r.param("saun"));
	}

	/** The "user" object the app reads: active flag, avatar, display picture, status and email. */
	private static JSONObject userData(BackendServer s, JSONObject user) throws Exception {
		String name = user.getString("username");
		return new JSONObject().put("ac", user.getBoolean("active"))
				.put("av", s.base() + "/images/" + name + "-avatar.png")
				.put("dp", s.base() + "/images/" + name + ".png")
				.put("st", user.getString("status")).put("mail", user.getString("email"));
	}
}

package server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form routes of the backend stand-in (issue 6): a form page with its date fields opening on now,
 * the options of a dependent select for the chosen key (content/form/options.json), the form post
 * (panel.php, multipart: the "json" part and one part per file or image), checked against the
 * rules of the form's own page, and the page of the posts stored while the server runs.
 */
final class FormRoutes {
	private static final String REQUIRED = "This field is required";

	private final BackendServer server;
	private final JSONArray posts = new JSONArray();

	private FormRoutes(BackendServer server) {
		this.server = server;
	}

	static void register(BackendServer s) {
		FormRoutes f = new FormRoutes(s);
		s.route("feed/application/form", f::page);
		s.route("feed/application/form_options", f::options);
		s.route("feed/application/form_submit", f::submit);
		s.route("feed/application/form_posts", f::posts);
	}

	private JSONObject formPage(String id) throws Exception {
		return server.content("pages/" + new File(id).getName() + ".json");
	}

	/** The "data" of the page's first form tab. */
	private static JSONObject form(JSONObject page) throws Exception {
		JSONArray tabs = page.getJSONArray("tabs");
		for (int i = 0; i < tabs.length(); i++)
			if ("form".equals(tabs.getJSONObject(i).optString("type")))
				return tabs.getJSONObject(i).getJSONObject("data");
		throw new IllegalArgumentException("no form tab");
	}

	/** pages/ID.json, where every date, datetime and time field opens on now ("y,m,d,h,mi"). */
	private BackendServer.Reply page(BackendServer.Request r) throws Exception {
		JSONObject page = formPage(r.param("id"));
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy,M,d,H,m"));
		JSONArray fields = form(page).getJSONArray("fields");
		for (int i = 0; i < fields.length(); i++)
			if (fields.getJSONObject(i).has("date"))
				fields.getJSONObject(i).put("now", now);
		return BackendServer.Reply.json(page);
	}

	/** {"fields": {key: title}}, the options of select "field" when its parent's key is "key". */
	private BackendServer.Reply options(BackendServer.Request r) throws Exception {
		JSONObject list = dependentOptions(r.param("field"), r.param("key"));
		return BackendServer.Reply.json(new JSONObject().put("fields", list != null ? list : new JSONObject()));
	}

	private JSONObject dependentOptions(String field, String key) throws Exception {
		JSONObject byKey = server.content("form/options.json").optJSONObject(String.valueOf(field));
		return byKey == null ? null : byKey.optJSONObject(String.valueOf(key));
	}

	/**
	 * Checks every shown field of the posted form against its rules: an "errors" object per field,
	 * else the post is stored and the app is sent to the page of the posts.
	 */
	private BackendServer.Reply submit(BackendServer.Request r) throws Exception {
		JSONArray fields = form(formPage(r.param("form"))).getJSONArray("fields");
		JSONObject values = new JSONObject(r.param("json") != null ? r.param("json") : "{}");
		Set<String> hidden = hidden(fields, values);
		JSONObject errors = new JSONObject();
		JSONArray rows = new JSONArray();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			String name = field.getString("name"), type = field.getString("type");
			if (hidden.contains(name) || type.equals("label") || type.equals("link"))
				continue;
			String error = check(field, fields, values, r.files);
			if (error != null)
				errors.put(name, error);
			else if (!empty(field, values.opt(name), r.files.get(name)))
				rows.put(new JSONObject().put("key", field.getString("title")).put("value", show(field, fields, values, r.files)));
		}
		if (errors.length() > 0)
			return BackendServer.Reply.json(new JSONObject().put("errors", errors));
		synchronized (posts) {
			String when = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
			posts.put(new JSONObject().put("title", "Post " + (posts.length() + 1) + " (" + when + ")").put("items", rows));
		}
		return BackendServer.Reply.json(new JSONObject().put("message", "Thank you, your form was received.")
				.put("action", "content:req:route=feed/application/form_posts"));
	}

	/** The stored posts, one group of field titles and values each, in a description tab. */
	private BackendServer.Reply posts(BackendServer.Request r) throws Exception {
		JSONArray items;
		synchronized (posts) {
			items = new JSONArray(posts.toString());
		}
		JSONObject tab = new JSONObject().put("title", "Posts").put("type", "description")
				.put("data", new JSONObject().put("params", "").put("items", items));
		return BackendServer.Reply.json(new JSONObject().put("title", "Posts").put("menu", new JSONArray())
				.put("tabs", new JSONArray().put(tab)));
	}

	/** The fields that "toggles" hide for the posted values, as the app hides them. */
	private static Set<String> hidden(JSONArray fields, JSONObject values) throws Exception {
		Set<String> hidden = new HashSet<>(), shown = new HashSet<>();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject toggles = fields.getJSONObject(i).optJSONObject("toggles");
			if (toggles == null)
				continue;
			String value = values.optString(fields.getJSONObject(i).getString("name"));
			for (String key : toggles.keySet()) {
				JSONArray names = toggles.getJSONArray(key);
				for (int n = 0; n < names.length(); n++)
					(key.equals(value) ? shown : hidden).add(names.getString(n));
			}
		}
		hidden.removeAll(shown);
		return hidden;
	}

	private static String text(Object value) {
		return value == null || value == JSONObject.NULL ? "" : value.toString();
	}

	private static boolean empty(JSONObject field, Object value, byte[] file) throws Exception {
		switch (field.getString("type")) {
			case "image":
			case "file":
				return file == null;
			case "boolean":
				return !"1".equals(text(value));
			case "rate":
				return text(value).isEmpty() || Float.parseFloat(text(value)) == 0;
			default:
				return value instanceof JSONArray ? ((JSONArray) value).length() == 0 : text(value).isEmpty();
		}
	}

	/** The error of one field, or null when its value keeps its rules. */
	private String check(JSONObject field, JSONArray fields, JSONObject values, Map<String, byte[]> files) throws Exception {
		String name = field.getString("name"), type = field.getString("type");
		Object value = values.opt(name);
		byte[] file = files.get(name);
		if (empty(field, value, file))
			return field.optBoolean("required") ? REQUIRED : null;
		String text = text(value);
		if (field.has("regex") && !Pattern.compile(field.getString("regex")).matcher(text).find())
			return "This value does not have the right form";
		long min = field.optLong("min"), max = field.optLong("max");
		boolean range = field.has("min") && field.has("max") && !(min == 0 && max == 0);
		switch (type) {
			case "image":
			case "file":
				if (file.length > field.getDouble("filesize"))
					return "The file is too large";
				if (type.equals("image")) {
					ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file));
					if (!ImageIO.getImageReaders(in).hasNext())
						return "This is not an image";
				}
				return null;
			case "text":
			case "textarea":
			case "password":
				return range && (text.length() < min || text.length() > max) ? "Use " + min + " to " + max + " characters" : null;
			case "integer":
			case "select":
				if (!field.has("options"))
					return text.matches("-?\\d{1,18}") && (!range || Long.parseLong(text) >= min && Long.parseLong(text) <= max)
							? null : "Enter a number from " + min + " to " + max;
				JSONObject options = options(field, fields, values);
				JSONArray keys = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(text);
				if (keys.length() > 1 && !field.optBoolean("multiple"))
					return "Choose one option";
				for (int i = 0; i < keys.length(); i++)
					if (!options.has(keys.getString(i)))
						return "Choose one of the options";
				return null;
			case "slider":
				for (String part : text.split(",")) {
					if (!part.matches("-?\\d{1,9}") || Integer.parseInt(part) < min || Integer.parseInt(part) > max)
						return "Choose a value from " + min + " to " + max;
				}
				return text.split(",").length == (field.optBoolean("single") ? 1 : 2) ? null : "Choose a value";
			case "rate":
				return Float.parseFloat(text) <= 5 ? null : "Give up to 5 stars";
			case "date":
			case "datetime":
			case "time":
				return date(field, text) ? null : "Pick a date and time";
			case "location":
				Matcher m = Pattern.compile("^(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)$").matcher(text);
				return m.find() && Math.abs(Double.parseDouble(m.group(1))) <= 90 && Math.abs(Double.parseDouble(m.group(2))) <= 180
						? null : "Pick a place on the map";
			default:
				return null;
		}
	}

	/** A select's options: its own, or for the target of another select's dependency, those of the chosen key. */
	private JSONObject options(JSONObject field, JSONArray fields, JSONObject values) throws Exception {
		String name = field.getString("name");
		for (int i = 0; i < fields.length(); i++) {
			JSONObject parent = fields.getJSONObject(i);
			if (parent.optString("dependency").startsWith(name + ":")) {
				JSONArray chosen = values.optJSONArray(parent.getString("name"));
				JSONObject list = dependentOptions(name, chosen != null && chosen.length() > 0 ? chosen.getString(0) : null);
				return list != null ? list : new JSONObject();
			}
		}
		return field.getJSONObject("options");
	}

	/** A picked value as the date picker sends it: "y-m-d" (mode 1), "y-m-d-hh-mm" (0) or "hh-mm" (2). */
	private static boolean date(JSONObject field, String text) throws Exception {
		JSONObject date = field.getJSONObject("date");
		int mode = date.optInt("mode");
		String[] parts = text.split("-");
		if (parts.length != (mode == 0 ? 5 : mode == 1 ? 3 : 2) || !text.matches("[0-9-]+"))
			return false;
		if (mode != 1 && (Integer.parseInt(parts[parts.length - 2]) > 23 || Integer.parseInt(parts[parts.length - 1]) > 59))
			return false;
		if (mode == 2)
			return true;
		int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), day = Integer.parseInt(parts[2]);
		JSONArray years = date.getJSONArray("years"), days = date.getJSONArray("days");
		return year >= years.getInt(0) && year <= years.getInt(1) && month >= 1 && month < days.length()
				&& day >= 1 && day <= days.getJSONObject(month).getInt("days");
	}

	/** A kept value as the posts page shows it. */
	private String show(JSONObject field, JSONArray fields, JSONObject values, Map<String, byte[]> files) throws Exception {
		String name = field.getString("name");
		switch (field.getString("type")) {
			case "image":
				java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(files.get(name)));
				return image.getWidth() + "x" + image.getHeight() + " image";
			case "file":
				return files.get(name).length + " bytes";
			case "password":
				return "******";
			case "boolean":
				return "Yes";
			case "select":
				if (!field.has("options"))
					break;
				JSONObject options = options(field, fields, values);
				JSONArray keys = values.getJSONArray(name);
				StringBuilder titles = new StringBuilder();
				for (int i = 0; i < keys.length(); i++)
					titles.append(i > 0 ? ", " : "").append(options.optString(keys.getString(i), keys.getString(i)));
				return titles.toString();
		}
		return text(values.opt(name));
	}
}

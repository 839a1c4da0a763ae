package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the content page tabs (issue 5): pages whose paged lists are filled from stored
 * items, the pages of those lists, search, comments and their post, the browser page, generated
 * images and the directions route.
 */
final class PageRoutes {
	static final int PAGE_SIZE = 10;

	private final BackendServer server;
	private JSONArray comments;

	private PageRoutes(BackendServer server) {
		this.server = server;
	}

	static PageRoutes register(BackendServer s) {
		PageRoutes p = new PageRoutes(s);
		s.route("feed/application/listing", p::listing);
		s.route("feed/application/items", r -> list(slice(p.items(), page(r))));
		s.route("feed/application/comments", r -> list(slice(p.comments(), page(r))));
		s.route("feed/application/search", p::search);
		s.route("feed/application/post_comment", p::postComment);
		s.route("feed/application/browser", PageRoutes::browser);
		s.path("/images/", PageRoutes::image);
		s.path("/directions", PageRoutes::directions);
		return p;
	}

	private static int page(BackendServer.Request r) {
		return Integer.parseInt(r.param("page"));
	}

	private static BackendServer.Reply list(JSONArray items) throws Exception {
		return BackendServer.Reply.json(new JSONObject().put("items", items));
	}

	/** Page n (from 1) of the items, PAGE_SIZE at a time; past the end it is empty. */
	static JSONArray slice(JSONArray all, int n) throws Exception {
		JSONArray page = new JSONArray();
		for (int i = (n - 1) * PAGE_SIZE; i < Math.min(all.length(), n * PAGE_SIZE); i++)
			page.put(all.get(i));
		return page;
	}

	private JSONArray items() throws Exception {
		return server.content("catalog/items.json").getJSONArray("items");
	}

	/** The stored comments, newest first; posts are kept while the server runs. */
	private synchronized JSONArray comments() throws Exception {
		if (comments == null)
			comments = server.content("catalog/comments.json").getJSONArray("items");
		return comments;
	}

	/** pages/NAME.json, filled. */
	private BackendServer.Reply listing(BackendServer.Request r) throws Exception {
		return BackendServer.Reply.json(fill(server.content("pages/" + new File(r.param("id")).getName() + ".json")));
	}

	/**
	 * The page (pages/NAME.json or the home page), where every tab whose "params" names a stored
	 * list and whose "items" is empty gets that list's first page.
	 */
	JSONObject fill(JSONObject page) throws Exception {
		JSONArray tabs = page.getJSONArray("tabs");
		for (int i = 0; i < tabs.length(); i++) {
			JSONObject data = tabs.getJSONObject(i).optJSONObject("data");
			if (data == null || data.optString("params").isEmpty() || data.optJSONArray("items") == null
					|| data.getJSONArray("items").length() > 0)
				continue;
			String route = query(data.getString("params")).get("route");
			if ("feed/application/items".equals(route))
				data.put("items", slice(items(), 1));
			else if ("feed/application/comments".equals(route))
				data.put("items", slice(comments(), 1));
		}
		return page;
	}

	private static Map<String, String> query(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return map;
	}

	/** A list page of the stored items whose title or subtitle holds q, in any case. */
	private BackendServer.Reply search(BackendServer.Request r) throws Exception {
		String q = r.param("q").toLowerCase();
		JSONArray all = items(), found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (item.getString("title").toLowerCase().contains(q) || item.getString("subtitle").toLowerCase().contains(q))
				found.put(item);
		}
		JSONObject page = server.content("pages/search.json");
		page.put("title", page.getString("title") + r.param("q"));
		page.getJSONArray("tabs").getJSONObject(0).getJSONObject("data").put("items", found);
		return BackendServer.Reply.json(page);
	}

	/**
	 * The comment form's post (panel.php): its "json" part holds name and comment. A complete
	 * comment goes first in the list and the app goes back to the comments page.
	 */
	private BackendServer.Reply postComment(BackendServer.Request r) throws Exception {
		JSONObject form = new JSONObject(r.param("json"));
		JSONObject errors = new JSONObject();
		for (String field : new String[]{"name", "comment"})
			if (form.optString(field).trim().isEmpty())
				errors.put(field, "Please fill in this field");
		if (errors.length() > 0)
			return BackendServer.Reply.json(new JSONObject().put("errors", errors));
		JSONObject comment = new JSONObject()
				.put("title", form.getString("name"))
				.put("subtitle", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
				.put("description", form.getString("comment"));
		synchronized (this) {
			JSONArray list = new JSONArray().put(comment), old = comments();
			for (int i = 0; i < old.length(); i++)
				list.put(old.get(i));
			comments = list;
		}
		return BackendServer.Reply.json(new JSONObject().put("message", "Your comment was sent").put("action", "back:1"));
	}

	/** A page that shows the url in an html tab: where the html tab sends tapped web links. */
	private static BackendServer.Reply browser(BackendServer.Request r) throws Exception {
		String url = r.param("url");
		JSONObject html = new JSONObject().put("data", "").put("url", url).put("fatch_title", true);
		JSONObject tab = new JSONObject().put("title", url).put("type", "html").put("data", html);
		// titled by the host until the page tells its own title
		return BackendServer.Reply.json(new JSONObject().put("title", new java.net.URL(url).getHost()).put("menu", new JSONArray())
				.put("tabs", new JSONArray().put(tab)));
	}

	/** /images/NAME.png: a solid square, of the colour NAME gives as hex (rrggbb) or by its hash. */
	private static BackendServer.Reply image(BackendServer.Request r) throws Exception {
		String name = new File(r.path).getName().replaceFirst("\\.png$", "");
		Color color = name.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(name, 16))
				: Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 96; x++)
			for (int y = 0; y < 96; y++)
				img.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return BackendServer.Reply.bytes("image/png", png.toByteArray());
	}

	/**
	 * /directions?origin=lat,lng&destination=lat,lng: a driving route that goes north or south to
	 * the destination's latitude, then east or west to it, with a point every 0.01 degree or so;
	 * answered as plain JSON {"route":[[lat,lng],...]}.
	 */
	private static BackendServer.Reply directions(BackendServer.Request r) throws Exception {
		String[] from = r.param("origin").split(","), to = r.param("destination").split(",");
		double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
		double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]);
		JSONArray route = new JSONArray();
		leg(route, lat1, lng1, lat2, lng1);
		leg(route, lat2, lng1, lat2, lng2);
		route.put(new JSONArray().put(lat2).put(lng2));
		return BackendServer.Reply.bytes("application/json",
				new JSONObject().put("route", route).toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void leg(JSONArray route, double lat1, double lng1, double lat2, double lng2) throws Exception {
		int steps = (int) Math.min(50, Math.ceil(Math.max(Math.abs(lat2 - lat1), Math.abs(lng2 - lng1)) / 0.01));
		for (int i = 0; i < steps; i++)
			route.put(new JSONArray().put(lat1 + (lat2 - lat1) * i / steps).put(lng1 + (lng2 - lng1) * i / steps));
	}
}

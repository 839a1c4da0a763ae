/*
 * Stand-in for the app's backend (an index.php?route=feed/application/... front controller and
 * its panel), which can't be had: a JDK HTTP server on loopback that answers the app's requests
 * from the content folder stubs/server/content. Started in-process by the tests and the start.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {

	/** Handles one request. */
	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	/** A request: query parameters and multipart text parts in params, file parts in files. */
	public static final class Request {
		public final String path;
		/** The raw query of the URL, without the body's parts. */
		public String query;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		Request(String path) {
			this.path = path;
		}

		public String param(String name) {
			return params.get(name);
		}
	}

	/** A reply: a content type and a body. */
	public static final class Reply {
		final String type;
		final byte[] body;

		private Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		/** JSON, gzip-compressed in the body as the app reads every reply. */
		public static Reply json(JSONObject json) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out);
			gzip.write(json.toString().getBytes(StandardCharsets.UTF_8));
			gzip.close();
			return new Reply("application/octet-stream", out.toByteArray());
		}

		public static Reply bytes(String type, byte[] body) {
			return new Reply(type, body);
		}
	}

	private final HttpServer http;
	/** Every request served, oldest first. */
	public final java.util.List<Request> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<Request>());
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final Map<String, Route> paths = new LinkedHashMap<>();
	private final File contentDir = new File("stubs/server/content");
	private PageRoutes pages;
	/** While set, the network stalls: a file under /files/ sends its first half, then waits for this. */
	public static volatile CountDownLatch stall;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		route("feed/application/get_languages", r -> Reply.json(content("languages.json")));
		route("feed/application/initialize", this::initialize);
		route("feed/application/page", r -> Reply.json(content("pages/" + new File(r.param("id")).getName() + ".json")));
		AccountRoutes.register(this);
		pages = PageRoutes.register(this);
		FormRoutes.register(this);
		MediaRoutes.register(this);
	}

	/** Starts a server on the given loopback port (0: any free port). */
	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** The server's base URL, http://127.0.0.1:PORT. */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Serves index.php?route=NAME (and panel.php?route=NAME). */
	public void route(String name, Route route) {
		routes.put(name, route);
	}

	/** Serves every path that starts with the prefix. */
	public void path(String prefix, Route route) {
		paths.put(prefix, route);
	}

	public File contentDir() {
		return contentDir;
	}

	/** A JSON file of the content folder, with "{base}" standing for this server's base URL. */
	public JSONObject content(String relPath) throws Exception {
		String text = new String(Files.readAllBytes(new File(contentDir, relPath).toPath()), StandardCharsets.UTF_8);
		return new JSONObject(text.replace("{base}", base()));
	}

	private Reply initialize(Request r) throws Exception {
		JSONObject json = content("initialize.json");
		String lang = r.param("lang");
		JSONObject strings = json.getJSONObject("strings");
		json.put("strings", strings.optJSONObject(lang) != null ? strings.getJSONObject(lang) : new JSONObject());
		JSONArray languages = content("languages.json").getJSONArray("languages");
		for (int i = 0; i < languages.length(); i++)
			if (languages.getJSONObject(i).getString("code").equals(lang))
				json.put("is_rtl", languages.getJSONObject(i).optBoolean("rtl"));
		return Reply.json(pages.fill(json));
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		Request request;
		try {
			request = parse(exchange);
			requests.add(request);
			Route route = null;
			for (Map.Entry<String, Route> e : paths.entrySet())
				if (request.path.startsWith(e.getKey()))
					route = e.getValue();
			if (route == null)
				route = routes.get(request.param("route"));
			reply = route == null ? null : route.handle(request);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.bytes("text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(500, reply.body.length);
			exchange.getResponseBody().write(reply.body);
			exchange.close();
			return;
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(200, reply.body.length);
		OutputStream out = exchange.getResponseBody();
		CountDownLatch stalled = stall;
		int half = stalled != null && request.path.startsWith("/files/") ? reply.body.length / 2 : reply.body.length;
		out.write(reply.body, 0, half);
		out.flush();
		try {
			if (half < reply.body.length)
				stalled.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		out.write(reply.body, half, reply.body.length - half);
		out.close();
	}

	private static Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange.getRequestURI().getPath());
		String query = exchange.getRequestURI().getRawQuery();
		request.query = query;
		if (query != null)
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				request.params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		if (type == null || !type.contains("boundary=") || body.length == 0)
			return request;
		// Bytes kept one to one in a Latin-1 string, so that file parts survive the split.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String headers = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n"))
				value = value.substring(0, value.length() - 2);
			String name = attribute(headers, "name");
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (name == null)
				continue;
			if (attribute(headers, "filename") != null)
				request.files.put(name, bytes);
			else
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
		return request;
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0)
			at = headers.indexOf(";" + name + "=\"");
		if (at < 0)
			return null;
		int start = at + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}

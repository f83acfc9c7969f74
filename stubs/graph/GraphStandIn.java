/*
 * Stand-in for the Facebook Graph API, which can't be had here: a small HTTP server on 127.0.0.1
 * that serves me, me/friends and <page id>/feed from its own data file (graph.json beside it),
 * checks the access_token of each request and pages its lists, with paging.next pointing back at
 * itself. An unknown token gets status 400 and an error object, as the Graph answers.
 */
package graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphStandIn implements HttpHandler {
	public static final String DATA = "stubs/graph/graph.json";
	private static final int PAGE_SIZE = 3;

	private final JSONObject data;
	private final HttpServer server;

	public GraphStandIn() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address that StaticData.graphurl takes, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath().substring(1);
		int status = 200;
		JSONObject body;
		try {
			JSONObject user = user("token", query.get("access_token"));
			if (user == null) {
				status = 400;
				body = error("OAuthException", "Invalid OAuth access token.");
			} else if (path.equals("me")) {
				body = new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"));
			} else if (path.equals("me/friends")) {
				JSONArray friends = new JSONArray();
				JSONArray ids = user.getJSONArray("friends");
				for (int i = 0; i < ids.length(); i++) {
					JSONObject friend = user("id", ids.getString(i));
					friends.put(new JSONObject().put("id", friend.getString("id")).put("name", friend.getString("name")));
				}
				body = page(friends, path, query);
			} else if (path.equals(data.getString("page") + "/feed")) {
				body = page(data.getJSONArray("posts"), path, query);
			} else {
				status = 404;
				body = error("GraphMethodException", "Unknown path: " + path);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject user(String key, String value) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(key).equals(value))
				return users.getJSONObject(i);
		}
		return null;
	}

	/** PAGE_SIZE items from the offset on, and paging.next while more remain. */
	private JSONObject page(JSONArray items, String path, Map<String, String> query) throws JSONException {
		int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
		JSONArray pageItems = new JSONArray();
		for (int i = offset; i < Math.min(offset + PAGE_SIZE, items.length()); i++) {
			pageItems.put(items.get(i));
		}
		JSONObject paging = new JSONObject();
		// Only paging.next is given, as an offset link; the Graph API pages with cursors or time
		// bounds and usually also gives paging.previous.
		if (offset + PAGE_SIZE < items.length())
			paging.put("next", url() + path + "?access_token=" + query.get("access_token") + "&offset=" + (offset + PAGE_SIZE));
		return new JSONObject().put("data", pageItems).put("paging", paging);
	}

	private static JSONObject error(String type, String message) throws JSONException {
		// The error object has only message and type; the Graph API also gives a numeric code, 190
		// for an invalid access token.
		return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type));
	}
}

// Replacement for the festival's account server (http://api.events.example/account/: the user's id for a Facebook login, one per Facebook user) and its favourites store (https://api.events-app.example/account/: each user's favourites, kept in step with the app).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST .../festival-2014/user/ with the form fields auth_type and auth_token answers {"upid":&lt;id&gt;},
 * the id of the account of the Facebook user that the login token belongs to (a new account for a
 * new user; a token of no user is refused, 403). The user is the one that the data's graph host
 * knows (a folder graph.facebook.com/&lt;user id&gt;), named at the start of the Facebook stand-in's
 * tokens: the user id and a dash.
 * POST .../event-2014/user-&lt;id&gt;/favorites/list/ with that user's auth_token answers the user's
 * favourites, [{"type":..,"id":..}], and the header Gc-Reference-Date (now, in seconds);
 * .../favorites/update/ first applies the changes of the form field data, [{"type","id","op"}]
 * (op 1 adds, 2 removes). Any token of the account's Facebook user is taken, and kept as its
 * latest; another user's is refused (403). Accounts live in the data folder's accounts/ folder:
 * &lt;id&gt;.user (the Facebook user), &lt;id&gt;.token and &lt;id&gt;.favorites (a "type id" line per
 * favourite).
 */
final class Accounts implements HttpHandler {
	private static final Pattern USER = Pattern.compile("/account/festival-2014/user/");
	private static final Pattern FAVORITES = Pattern.compile("/account/event-2014/user-(\\d+)/favorites/(list|update)/");
	private static final Pattern CHANGE = Pattern.compile("\\{[^}]*\\}");

	private final File folder;
	private final File graph;

	Accounts(final File dataFolder) {
		folder = new File(dataFolder, "accounts");
		graph = new File(dataFolder, "graph.facebook.com");
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		final String path = exchange.getRequestURI().getPath();
		final String token = form.get("auth_token");
		final Matcher favorites = FAVORITES.matcher(path);
		synchronized (this) {
			if (!"POST".equals(exchange.getRequestMethod()) || token == null || token.isEmpty()) {
				answer(exchange, 400, "{\"error\":\"no login\"}");
			} else if (USER.matcher(path).matches()) {
				final int id = user(token);
				answer(exchange, id > 0 ? 200 : 403, id > 0 ? "{\"upid\":" + id + "}" : "{\"error\":\"no Facebook user\"}");
			} else if (!favorites.matches()) {
				answer(exchange, 404, "{\"error\":\"not found\"}");
			} else if (!owns(favorites.group(1), token)) {
				answer(exchange, 403, "{\"error\":\"not this user\"}");
			} else {
				final File file = new File(folder, favorites.group(1) + ".favorites");
				final Set<String> kept = new LinkedHashSet<>();
				for (final String line : read(file).split("\n")) {
					if (!line.isEmpty()) {
						kept.add(line);
					}
				}
				if ("update".equals(favorites.group(2)) && form.get("data") != null) {
					final Matcher change = CHANGE.matcher(form.get("data"));
					while (change.find()) {
						final String favorite = field(change.group(), "type") + " " + field(change.group(), "id");
						if ("2".equals(field(change.group(), "op"))) {
							kept.remove(favorite);
						} else {
							kept.add(favorite);
						}
					}
					Files.write(file.toPath(), String.join("\n", kept).getBytes(StandardCharsets.UTF_8));
				}
				final StringBuilder list = new StringBuilder("[");
				for (final String favorite : kept) {
					final String[] typeAndId = favorite.split(" ");
					list.append(list.length() > 1 ? "," : "").append("{\"type\":").append(typeAndId[0]).append(",\"id\":").append(typeAndId[1]).append('}');
				}
				exchange.getResponseHeaders().set("Gc-Reference-Date", Long.toString(System.currentTimeMillis() / 1000));
				answer(exchange, 200, list.append(']').toString());
			}
		}
	}

	/** The id of the account of the token's Facebook user, made for a new user; 0 for no user. */
	private int user(final String token) throws IOException {
		final String user = facebookUser(token);
		if (user == null) {
			return 0;
		}
		folder.mkdirs();
		int id = 1;
		while (new File(folder, id + ".user").isFile() && !user.equals(read(new File(folder, id + ".user")))) {
			id++;
		}
		Files.write(new File(folder, id + ".user").toPath(), user.getBytes(StandardCharsets.UTF_8));
		owns(Integer.toString(id), token);
		return id;
	}

	/** Whether the token is one of the account's Facebook user; it is then kept as the latest. */
	synchronized boolean owns(final String id, final String token) throws IOException {
		final String user = facebookUser(token);
		if (user == null || !user.equals(read(new File(folder, id + ".user")))) {
			return false;
		}
		Files.write(new File(folder, id + ".token").toPath(), token.getBytes(StandardCharsets.UTF_8));
		return true;
	}

	/** The Facebook user whose access token this is, or null for a token of no user of the graph. */
	String facebookUser(final String token) {
		final String user = token != null && token.matches("\\d+-.+") ? token.substring(0, token.indexOf('-')) : null;
		return user != null && new File(graph, user).isDirectory() ? user : null;
	}

	private static String field(final String object, final String name) {
		final Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(object);
		return value.find() ? value.group(1) : null;
	}

	private static String read(final File file) throws IOException {
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	static Map<String, String> form(final String body) throws IOException {
		final Map<String, String> fields = new LinkedHashMap<>();
		for (final String pair : body.split("&")) {
			final int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}

	static void answer(final HttpExchange exchange, final int status, final String json) throws IOException {
		final byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

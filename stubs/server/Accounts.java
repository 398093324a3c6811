// Replacement for the festival's account server (http://api.events.example/account/: the user's id for a Facebook login) and its favourites store (https://api.events-app.example/account/: each user's favourites, kept in step with the app).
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
 * the id of the user that the login token belongs to (a new user for a new token).
 * POST .../event-2014/user-&lt;id&gt;/favorites/list/ with that user's auth_token answers the user's
 * favourites, [{"type":..,"id":..}], and the header Gc-Reference-Date (now, in seconds);
 * .../favorites/update/ first applies the changes of the form field data, [{"type","id","op"}]
 * (op 1 adds, 2 removes). Another user's token is refused (403). Users live in the data folder's
 * accounts/ folder: &lt;id&gt;.token and &lt;id&gt;.favorites (a "type id" line per favourite).
 */
final class Accounts implements HttpHandler {
	private static final Pattern USER = Pattern.compile("/account/festival-2014/user/");
	private static final Pattern FAVORITES = Pattern.compile("/account/event-2014/user-(\\d+)/favorites/(list|update)/");
	private static final Pattern CHANGE = Pattern.compile("\\{[^}]*\\}");

	private final File folder;

	Accounts(final File dataFolder) {
		folder = new File(dataFolder, "accounts");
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
				answer(exchange, 200, "{\"upid\":" + user(token) + "}");
			} else if (!favorites.matches()) {
				answer(exchange, 404, "{\"error\":\"not found\"}");
			} else if (!token.equals(read(new File(folder, favorites.group(1) + ".token")))) {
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

	/** The id of the token's user, made for a new token. */
	private int user(final String token) throws IOException {
		folder.mkdirs();
		int id = 1;
		for (File file; (file = new File(folder, id + ".token")).isFile(); id++) {
			if (token.equals(read(file))) {
				return id;
			}
		}
		Files.write(new File(folder, id + ".token").toPath(), token.getBytes(StandardCharsets.UTF_8));
		return id;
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

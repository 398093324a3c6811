// Replacement for the festival's music recommender (https://api3.eventplatform.example/musicrecommender/): recommends the festival's events or acts from the user's favourites and liked names, by the acts' styles, and lists the names that a Facebook user likes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST .../festival-2014/recommendations/ (and .../user-&lt;id&gt;/recommendations/) with the form
 * field "data", {"facebook_likes":[{"name":..}],"favorites":[{"type":0|2,"id":..}]}, answers
 * {"recommendations":[{"id","type","title","score","perfect_match","from":[{"title","origin",
 * "id","type"}]}]}: each event (type 0) or act (type 2), of the favourites' type, that is not a
 * favourite and shares an act's style with a favourite or has an act whose name is liked. Its
 * score is the number of such sources; a liked act is a perfect match. The festival's acts come
 * from {@link #ACTS}, written by {@link #writeActs}.
 * <p>
 * POST .../festival-2014/user-&lt;id&gt;/likes/ with that account's auth_token (see {@link Accounts})
 * and "data", {"facebook_user":{"access_token":..}}, answers {"facebook_likes":[{"name":..}]}: the
 * pages that the token's Facebook user likes, from the data's graph host
 * (graph.facebook.com/&lt;user id&gt;/likes.json, as Facebook's graph answers &lt;user id&gt;/likes).
 */
final class MusicRecommender implements HttpHandler {
	/** The acts' file in the data folder: event id, event title, act id, act title, style. */
	static final String ACTS = "api3.eventplatform.example/acts.tsv";
	private static final Pattern LIKE = Pattern.compile("\\{\"name\":\"((?:[^\"\\\\]|\\\\.)*)\"\\}");
	private static final Pattern FAVORITE = Pattern.compile("\\{\"type\":(\\d+),\"id\":(\\d+)\\}");
	private static final Pattern LIKES = Pattern.compile("/musicrecommender/festival-2014/user-(\\d+)/likes/");
	private static final Pattern ACCESS_TOKEN = Pattern.compile("\"access_token\":\"([^\"]*)\"");
	private static final Pattern NAME = Pattern.compile("\"name\":\\s*(\"(?:[^\"\\\\]|\\\\.)*\")");

	private final File dataFolder;
	private final Accounts accounts;

	MusicRecommender(final File dataFolder, final Accounts accounts) {
		this.dataFolder = dataFolder;
		this.accounts = accounts;
	}

	/** Writes the acts of each event from the schedule database (the language 0 one). */
	static void writeActs(final File database, final File dataFolder) throws IOException, InterruptedException {
		final Process sqlite = new ProcessBuilder("sqlite3", "-batch", "-noheader", "-separator", "\t", database.getAbsolutePath(),
				"SELECT Events._id, Events.title, Participants._id, Participants.title, Participants.style FROM Events"
						+ " JOIN Plays ON Plays.event_id = Events._id JOIN Casts ON Casts.play_id = Plays._id"
						+ " JOIN Participants ON Participants._id = Casts.participant_id ORDER BY Events._id, Participants._id").start();
		final byte[] acts = sqlite.getInputStream().readAllBytes();
		if (sqlite.waitFor() != 0) {
			throw new IOException("sqlite3 failed: " + new String(sqlite.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
		}
		final File file = new File(dataFolder, ACTS);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), acts);
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final Map<String, String> form = Accounts.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		final String data = form.get("data");
		final Matcher likes = LIKES.matcher(path);
		int status = 404;
		String body = "{\"error\":\"not found\"}";
		if ("POST".equals(exchange.getRequestMethod()) && path.matches("/musicrecommender/festival-2014/(user-\\d+/)?recommendations/")) {
			status = data == null ? 400 : 200;
			body = data == null ? "{\"error\":\"no data\"}" : recommend(data);
		} else if ("POST".equals(exchange.getRequestMethod()) && likes.matches()) {
			final Matcher accessToken = ACCESS_TOKEN.matcher(data == null ? "" : data);
			final String user = accessToken.find() ? accounts.facebookUser(accessToken.group(1)) : null;
			status = user != null && accounts.owns(likes.group(1), form.get("auth_token")) ? 200 : 403;
			body = status == 200 ? likes(user) : "{\"error\":\"not this user\"}";
		}
		Accounts.answer(exchange, status, body);
	}

	/** The likes of the Facebook user, in the answer's form. */
	private String likes(final String user) throws IOException {
		final File file = new File(dataFolder, "graph.facebook.com/" + user + "/likes.json");
		final List<String> likes = new ArrayList<>();
		final Matcher name = NAME.matcher(file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "");
		while (name.find()) {
			likes.add("{\"name\":" + name.group(1) + "}");
		}
		return "{\"facebook_likes\":[" + String.join(",", likes) + "]}";
	}

	private String recommend(final String data) throws IOException {
		final Set<String> likes = new LinkedHashSet<>();
		final Matcher like = LIKE.matcher(data);
		while (like.find()) {
			likes.add(like.group(1).replaceAll("\\\\(.)", "$1").toLowerCase(Locale.ROOT));
		}
		int type = 0;
		final Set<String> favorites = new LinkedHashSet<>();
		final Matcher favorite = FAVORITE.matcher(data);
		while (favorite.find()) {
			type = Integer.parseInt(favorite.group(1));
			favorites.add(favorite.group(2));
		}
		// The recommended things (events, or acts for type 2): id -> title, acts' names and styles.
		final Map<String, String> titles = new LinkedHashMap<>();
		final Map<String, Map<String, String>> names = new LinkedHashMap<>();
		final Map<String, Set<String>> styles = new LinkedHashMap<>();
		for (final String line : Files.readAllLines(new File(dataFolder, ACTS).toPath(), StandardCharsets.UTF_8)) {
			final String[] act = line.split("\t", -1);
			final String id = type == 2 ? act[2] : act[0];
			titles.put(id, type == 2 ? act[3] : act[1]);
			names.computeIfAbsent(id, key -> new LinkedHashMap<>()).put(act[3].toLowerCase(Locale.ROOT), act[3]);
			styles.computeIfAbsent(id, key -> new LinkedHashSet<>()).add(act[4]);
		}
		final List<String> recommendations = new ArrayList<>();
		final List<Integer> scores = new ArrayList<>();
		for (final String id : titles.keySet()) {
			if (favorites.contains(id)) {
				continue;
			}
			final List<String> from = new ArrayList<>();
			boolean perfect = false;
			for (final Map.Entry<String, String> name : names.get(id).entrySet()) {
				if (likes.contains(name.getKey())) {
					perfect = true;
					from.add(String.format(Locale.US, "{\"title\":%s,\"origin\":\"facebook\"}", quote(name.getValue())));
				}
			}
			for (final String source : favorites) {
				if (styles.containsKey(source) && !java.util.Collections.disjoint(styles.get(source), styles.get(id))) {
					from.add(String.format(Locale.US, "{\"title\":%s,\"origin\":\"favorites\",\"id\":%s,\"type\":%d}", quote(titles.get(source)), source, type));
				}
			}
			if (!from.isEmpty()) {
				int at = 0;
				while (at < scores.size() && scores.get(at) >= from.size()) {
					at++;
				}
				scores.add(at, from.size());
				recommendations.add(at, String.format(Locale.US, "{\"id\":%s,\"type\":%d,\"title\":%s,\"score\":%d,\"perfect_match\":%b,\"from\":[%s]}", id, type,
						quote(titles.get(id)), from.size(), perfect, String.join(",", from)));
			}
		}
		return "{\"recommendations\":[" + String.join(",", recommendations) + "]}";
	}

	static String quote(final String text) {
		final StringBuilder quoted = new StringBuilder("\"");
		for (final char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format(Locale.US, "\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}

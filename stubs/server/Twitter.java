// Replacement for Twitter's API (https://api.twitter.com/1.1/): an account's tweets and the search of tweets, from the made-up tweets of the data folder's api.twitter.com/tweets.tsv.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /1.1/statuses/user_timeline.json?screen_name=&lt;account&gt; answers the account's tweets, a JSON
 * array of {"id","created_at","text","user":{"screen_name"}}; an account without tweets in the file
 * is unknown (404, {"errors":[{"message"}]}). GET /1.1/search/tweets.json?q=&lt;term&gt; answers
 * {"statuses":[...]}, the tweets with the term (a word or #tag) in their text, case aside. The file
 * has a tweet a line, newest first as the answers are: id, created_at as the API writes it, account
 * and text, tab-separated.
 */
final class Twitter implements HttpHandler {
	private final File tweets;

	Twitter(final File dataFolder) {
		tweets = new File(dataFolder, "api.twitter.com/tweets.tsv");
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String query = exchange.getRequestURI().getRawQuery();
		final Map<String, String> parameters = Accounts.form(query == null ? "" : query);
		final String term = parameters.get("q");
		final List<String> found = new ArrayList<>();
		for (final String line : Files.readAllLines(tweets.toPath(), StandardCharsets.UTF_8)) {
			final String[] tweet = line.split("\t", 4);
			if (tweet[2].equalsIgnoreCase(parameters.get("screen_name")) && "/1.1/statuses/user_timeline.json".equals(path)
					|| term != null && Arrays.asList(tweet[3].toLowerCase(Locale.ROOT).split("[^#\\w]+")).contains(term.toLowerCase(Locale.ROOT))) {
				found.add(String.format(Locale.US, "{\"id\":%s,\"created_at\":%s,\"text\":%s,\"user\":{\"screen_name\":%s}}", tweet[0],
						MusicRecommender.quote(tweet[1]), MusicRecommender.quote(tweet[3]), MusicRecommender.quote(tweet[2])));
			}
		}
		final String list = "[" + String.join(",", found) + "]";
		if ("/1.1/statuses/user_timeline.json".equals(path) && !found.isEmpty()) {
			Accounts.answer(exchange, 200, list);
		} else if ("/1.1/search/tweets.json".equals(path) && term != null) {
			Accounts.answer(exchange, 200, "{\"statuses\":" + list + "}");
		} else {
			Accounts.answer(exchange, 404, "{\"errors\":[{\"message\":\"not found\"}]}");
		}
	}
}

// Stand-in for Facebook's Graph API server: answers the SDK stand-in's requests from a small made-up data set held in memory (no network).
package com.facebook;

import android.location.Location;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The graph of one user and their friends: profiles, friendships, liked pages, places with
 * coordinates and a news feed that keeps what is posted. It answers "me", "me/home", place
 * "search", "fql" (SELECT with =, IN sub-queries, AND, LIMIT, me() and concat()) and posts to
 * "me/feed".
 */
final class Graph {

	/** The user of every session; its access tokens begin with this id and a dash. */
	static final long ME = 1000001L;

	private static Graph instance;

	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, JSONObject> places = new LinkedHashMap<String, JSONObject>();
	/** Newest post first. */
	private final LinkedList<JSONObject> feed = new LinkedList<JSONObject>();
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
	private int lastPostId;

	static synchronized Graph getInstance() {
		if (instance == null) {
			instance = new Graph();
		}
		return instance;
	}

	private Graph() {
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			user(ME, "Sam Rivera", "sam.rivera", "female", "06/21/1991", "en_GB", 21);
			user(1000002L, "Noa Lindqvist", "noa.lindqvist", "female", "02/03/1993", "sv_SE", 21);
			user(1000003L, "Ravi Okafor", "ravi.okafor", "male", "11/30/1988", "en_GB", 21);
			user(1000004L, "Lena Park", "lena.park", "female", "08/14/1996", "en_US", 18);
			user(1000005L, "Tomas Reyes", "tomas.reyes", "male", "05/09/1990", "es_ES", 21);
			friends(ME, 1000002L, 1000003L, 1000004L, 1000005L);
			friends(1000002L, 1000003L);
			friends(1000004L, 1000005L);
			page(2000001L, "The Paper Lanterns", "MUSICIAN/BAND");
			page(2000002L, "Marta Vell", "MUSICIAN/BAND");
			page(2000003L, "Velvet Static", "MUSICIAN/BAND");
			page(2000004L, "Glass Orchard", "MUSICIAN/BAND");
			page(2000005L, "Harbour City Food Market", "FOOD/BEVERAGES");
			page(2000006L, "Harbour City Cycling Club", "SPORTS/RECREATION");
			fan(ME, 2000001L, 2000002L, 2000004L, 2000005L);
			fan(1000002L, 2000001L, 2000003L);
			fan(1000003L, 2000002L, 2000006L);
			fan(1000004L, 2000004L);
			// The festival site (its place id is the app's setting fbplaces_placeids), its stages and
			// two places around it.
			place("3000100", "Northwind Festival", "Festival", "Harbour Park", 59.9078, 10.7555);
			place("3000101", "Harbour Stage", "Concert venue", "Harbour Park, Pier 4", 59.9075, 10.7530);
			place("3000102", "Lighthouse Tent", "Concert venue", "Harbour Park, North Lawn", 59.9089, 10.7561);
			place("3000103", "Boiler Room", "Night club", "Harbour Park, Old Warehouse", 59.9068, 10.7582);
			place("3000104", "Pier Cafe", "Cafe", "12 Pier Road", 59.9060, 10.7545);
			place("3000105", "Harbour City Station", "Train station", "1 Station Square", 59.9110, 10.7500);
			final long minute = 60000L;
			seed(1000003L, 180 * minute, "Lighthouse Tent", "3000102");
			seed(1000002L, 170 * minute, "Counting the days!", null);
			seed(ME, 120 * minute, "Breakfast by the water", "3000104");
			seed(1000004L, 90 * minute, "Harbour Stage", "3000101");
			seed(1000002L, 40 * minute, "Boiler Room", "3000103");
			seed(1000005L, 20 * minute, "Harbour Stage", "3000101");
		} catch (final JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private List<Map<String, Object>> table(final String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	private static Map<String, Object> row(final Object... namesAndValues) {
		final Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			row.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return row;
	}

	private void user(final long uid, final String name, final String username, final String gender, final String birthday, final String locale, final int minAge) throws JSONException {
		table("user").add(row("uid", uid, "name", name, "username", username, "email", username + "@mail.example", "gender", gender, "birthday", birthday,
				"locale", locale, "timezone", 1, "third_party_id", "tp" + Long.toString(uid * 7919L, 36), "age_range", new JSONObject().put("min", minAge),
				"location", new JSONObject().put("id", "3000001").put("name", "Harbour City")));
	}

	private void friends(final long uid, final long... others) {
		for (final long other : others) {
			table("friend").add(row("uid1", uid, "uid2", other));
			table("friend").add(row("uid1", other, "uid2", uid));
		}
	}

	private void page(final long pageId, final String name, final String type) {
		table("page").add(row("page_id", pageId, "name", name, "type", type));
	}

	private void fan(final long uid, final long... pageIds) {
		for (final long pageId : pageIds) {
			table("page_fan").add(row("uid", uid, "page_id", pageId));
		}
	}

	private void place(final String id, final String name, final String category, final String street, final double latitude, final double longitude) throws JSONException {
		final JSONObject location = new JSONObject().put("street", street).put("city", "Harbour City").put("country", "Freeland").put("latitude", latitude)
				.put("longitude", longitude);
		places.put(id, new JSONObject().put("id", id).put("name", name).put("category", category).put("location", location));
	}

	private void seed(final long uid, final long age, final String message, final String placeId) throws JSONException {
		final JSONObject post = newPost(uid, System.currentTimeMillis() - age).put("message", message);
		if (placeId != null) {
			post.put("place", places.get(placeId));
		}
		feed.addFirst(post);
	}

	private JSONObject newPost(final long uid, final long time) throws JSONException {
		final Map<String, Object> user = findUser(uid);
		final JSONObject from = new JSONObject().put("id", Long.toString(uid)).put("name", user.get("name"));
		return new JSONObject().put("id", uid + "_" + (++lastPostId)).put("from", from).put("created_time", timeFormat.format(time));
	}

	private Map<String, Object> findUser(final long uid) {
		for (final Map<String, Object> user : table("user")) {
			if (user.get("uid").equals(uid)) {
				return user;
			}
		}
		throw new IllegalArgumentException("(#803) Unknown user " + uid);
	}

	synchronized Response answer(final Request request) {
		final Session session = request.session;
		if ((session == null) || !session.isOpened()) {
			return error(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION, "An active access token must be used");
		}
		final Bundle params = request.parameters;
		final String path = request.graphPath;
		try {
			if (request.httpMethod == HttpMethod.POST) {
				if (!"me/feed".equals(path)) {
					return error(FacebookRequestError.Category.BAD_REQUEST, "Unsupported post request: " + path);
				}
				if (!session.getPermissions().contains("publish_actions")) {
					return error(FacebookRequestError.Category.PERMISSION, "(#200) The user hasn't authorized the application to perform this action");
				}
				return success(post(params));
			}
			if ("me".equals(path)) {
				// Every column, email and birthday included, is returned whatever permissions the
				// session holds, unlike the Graph API, which leaves out fields such as email
				// unless the user granted the matching permission.
				return success(select(profile(ME), params.getString("fields")));
			} else if ("me/home".equals(path)) {
				return success(list(home(params)));
			} else if ("search".equals(path)) {
				return success(list(searchPlaces(params)));
			} else if ("fql".equals(path)) {
				final List<JSONObject> rows = new ArrayList<JSONObject>();
				for (final Map<String, Object> row : new Fql(params.getString("q")).run()) {
					rows.add(new JSONObject(row));
				}
				return success(list(rows));
			}
			return error(FacebookRequestError.Category.BAD_REQUEST, "Unknown path components: /" + path);
		} catch (final JSONException e) {
			return error(FacebookRequestError.Category.BAD_REQUEST, e.getMessage());
		} catch (final IllegalArgumentException e) {
			return error(FacebookRequestError.Category.BAD_REQUEST, e.getMessage());
		}
	}

	private static Response success(final JSONObject json) {
		return new Response(new Node(json), null);
	}

	private static Response error(final FacebookRequestError.Category category, final String message) {
		return new Response(null, new FacebookRequestError(category, message));
	}

	/**
	 * The list carries no "paging" object here, unlike the Graph API, whose list answers such as
	 * me/home can add one with next and previous links.
	 */
	private static JSONObject list(final List<JSONObject> items) throws JSONException {
		return new JSONObject().put("data", new JSONArray(items));
	}

	private static int intParam(final Bundle params, final String name, final int byDefault) {
		final String value = params.getString(name);
		return (value == null) ? byDefault : Integer.parseInt(value.trim());
	}

	private JSONObject profile(final long uid) throws JSONException {
		final JSONObject profile = new JSONObject();
		for (final Map.Entry<String, Object> column : findUser(uid).entrySet()) {
			if ("uid".equals(column.getKey())) {
				profile.put("id", column.getValue().toString());
			} else {
				profile.put(column.getKey(), column.getValue());
			}
		}
		return profile;
	}

	/**
	 * Copies the fields asked, such as "id,from.fields(id,name),place"; all of them when none is
	 * asked.
	 */
	private static JSONObject select(final JSONObject source, final String fields) throws JSONException {
		if (fields == null) {
			return new JSONObject(source.toString());
		}
		final JSONObject result = new JSONObject();
		int depth = 0;
		int start = 0;
		for (int i = 0; i <= fields.length(); i++) {
			final char ch = (i < fields.length()) ? fields.charAt(i) : ',';
			if (ch == '(') {
				depth++;
			} else if (ch == ')') {
				depth--;
			} else if ((ch == ',') && (depth == 0)) {
				final String field = fields.substring(start, i).trim();
				start = i + 1;
				final int nested = field.indexOf(".fields(");
				final String name = (nested < 0) ? field : field.substring(0, nested);
				final Object value = source.opt(name);
				if ((nested >= 0) && (value instanceof JSONObject)) {
					result.put(name, select((JSONObject) value, field.substring(nested + 8, field.length() - 1)));
				} else if (value instanceof JSONObject) {
					result.put(name, new JSONObject(value.toString()));
				} else if (value != null) {
					result.put(name, value);
				}
			}
		}
		return result;
	}

	private Set<String> friendIds(final long uid) {
		final Set<String> ids = new HashSet<String>();
		for (final Map<String, Object> friend : table("friend")) {
			if (friend.get("uid1").equals(uid)) {
				ids.add(friend.get("uid2").toString());
			}
		}
		return ids;
	}

	/**
	 * The posts of the user and their friends, newest first; with=location keeps those at a place.
	 */
	private List<JSONObject> home(final Bundle params) throws JSONException {
		final Set<String> authors = friendIds(ME);
		authors.add(Long.toString(ME));
		final boolean located = "location".equals(params.getString("with"));
		final int limit = intParam(params, "limit", 25);
		final List<JSONObject> posts = new ArrayList<JSONObject>();
		for (final JSONObject post : feed) {
			if (posts.size() >= limit) {
				break;
			}
			if (authors.contains(post.getJSONObject("from").getString("id")) && (!located || post.has("place"))) {
				posts.add(select(post, params.getString("fields")));
			}
		}
		return posts;
	}

	/**
	 * The places within "distance" metres of "center" ("latitude,longitude"), nearest first.
	 */
	private List<JSONObject> searchPlaces(final Bundle params) throws JSONException {
		if (!"place".equals(params.getString("type"))) {
			throw new IllegalArgumentException("(#100) Unsupported search type: " + params.getString("type"));
		}
		// Any "q" text parameter is ignored here, unlike the Graph API's place search, which also
		// narrows places by name with it.
		final String center = params.getString("center");
		if (center == null) {
			throw new IllegalArgumentException("(#160) A center is required");
		}
		final String[] latLng = center.split(",");
		final double latitude = Double.parseDouble(latLng[0].trim());
		final double longitude = Double.parseDouble(latLng[1].trim());
		final int distance = intParam(params, "distance", 5000);
		final Map<JSONObject, Float> distances = new HashMap<JSONObject, Float>();
		final float[] result = new float[1];
		for (final JSONObject place : places.values()) {
			final JSONObject location = place.getJSONObject("location");
			Location.distanceBetween(latitude, longitude, location.getDouble("latitude"), location.getDouble("longitude"), result);
			if (result[0] <= distance) {
				distances.put(place, result[0]);
			}
		}
		final List<JSONObject> found = new ArrayList<JSONObject>(distances.keySet());
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(final JSONObject first, final JSONObject second) {
				return distances.get(first).compareTo(distances.get(second));
			}
		});
		final List<JSONObject> copies = new ArrayList<JSONObject>();
		for (final JSONObject place : found.subList(0, Math.min(found.size(), intParam(params, "limit", 25)))) {
			copies.add(new JSONObject(place.toString()));
		}
		return copies;
	}

	/**
	 * Adds a post of the user to the feed: a status, a link share or, with "place", a check-in.
	 */
	private JSONObject post(final Bundle params) throws JSONException {
		final JSONObject post = newPost(ME, System.currentTimeMillis());
		for (final String key : Arrays.asList("message", "name", "caption", "description", "link", "picture")) {
			if (params.getString(key) != null) {
				post.put(key, params.getString(key));
			}
		}
		final String placeId = params.getString("place");
		if (placeId != null) {
			final JSONObject place = places.get(placeId);
			if (place == null) {
				throw new IllegalArgumentException("(#100) Invalid place id: " + placeId);
			}
			post.put("place", place);
			if (params.getString("coordinates") != null) {
				post.put("coordinates", new JSONObject(params.getString("coordinates")));
			}
		}
		feed.addFirst(post);
		return new JSONObject().put("id", post.getString("id"));
	}

	/**
	 * A graph object over its JSON.
	 */
	static final class Node implements GraphUser {
		private final JSONObject json;

		Node(final JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public Object getProperty(final String propertyName) {
			final Object value = json.opt(propertyName);
			return (value == JSONObject.NULL) ? null : value;
		}

		@Override
		public String getId() {
			return (String) getProperty("id");
		}
	}

	/**
	 * One FQL query over the tables user, friend, page and page_fan.
	 */
	private final class Fql {
		private final List<String> tokens = new ArrayList<String>();
		private int next;

		Fql(final String query) {
			if (query == null) {
				throw new IllegalArgumentException("(#601) Parser error: no query");
			}
			final Matcher matcher = Pattern.compile("'(?:[^'\\\\]|\\\\.)*'|\\w+|\\S").matcher(query);
			while (matcher.find()) {
				tokens.add(matcher.group());
			}
		}

		List<Map<String, Object>> run() {
			final List<Map<String, Object>> rows = query();
			if (next < tokens.size()) {
				throw new IllegalArgumentException("(#601) Parser error: unexpected '" + tokens.get(next) + "'");
			}
			return rows;
		}

		private String take() {
			if (next >= tokens.size()) {
				throw new IllegalArgumentException("(#601) Parser error: unexpected end of query");
			}
			return tokens.get(next++);
		}

		private boolean accept(final String keyword) {
			if ((next < tokens.size()) && tokens.get(next).equalsIgnoreCase(keyword)) {
				next++;
				return true;
			}
			return false;
		}

		private void expect(final String keyword) {
			if (!accept(keyword)) {
				throw new IllegalArgumentException("(#601) Parser error: '" + keyword + "' expected");
			}
		}

		/** SELECT terms FROM table [WHERE condition AND ...] [LIMIT [offset,] count] */
		private List<Map<String, Object>> query() {
			// Only SELECT, FROM, WHERE with AND, and LIMIT are parsed here. FQL on Facebook also
			// took ORDER BY, OR and comparisons such as < and >, and each of these ends in a
			// parser error here.
			expect("SELECT");
			final List<Term> terms = new ArrayList<Term>();
			do {
				terms.add(term());
			} while (accept(","));
			expect("FROM");
			final String tableName = take();
			final List<Map<String, Object>> table = tables.get(tableName);
			if (table == null) {
				// Only the four tables this graph fills exist here, unlike FQL on Facebook, which
				// also had tables such as stream and checkin.
				throw new IllegalArgumentException("(#601) Unknown table: " + tableName);
			}
			final List<Condition> conditions = new ArrayList<Condition>();
			// Any condition, or none at all, is accepted here, unlike FQL on Facebook, which
			// rejects a query whose WHERE clause has no indexable column (error 604).
			if (accept("WHERE")) {
				do {
					conditions.add(condition());
				} while (accept("AND"));
			}
			int offset = 0;
			int count = Integer.MAX_VALUE;
			if (accept("LIMIT")) {
				count = Integer.parseInt(take());
				if (accept(",")) {
					offset = count;
					count = Integer.parseInt(take());
				}
			}
			final List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			rows: for (final Map<String, Object> row : table) {
				for (final Condition condition : conditions) {
					if (!condition.holds(row, tableName)) {
						continue rows;
					}
				}
				if (offset > 0) {
					offset--;
				} else if (result.size() < count) {
					final Map<String, Object> selected = new LinkedHashMap<String, Object>();
					for (final Term term : terms) {
						selected.put((term.column == null) ? "anon" : term.column, term.value(row, tableName));
					}
					result.add(selected);
				}
			}
			return result;
		}

		/** A column, a 'string', a number, me() or concat(term, ...). */
		private Term term() {
			final String token = take();
			final Term term = new Term();
			if (token.startsWith("'")) {
				term.literal = token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
			} else if (Character.isDigit(token.charAt(0))) {
				term.literal = Long.valueOf(token);
			} else if (accept("(")) {
				term.function = token.toLowerCase(Locale.US);
				if (!accept(")")) {
					do {
						term.arguments.add(term());
					} while (accept(","));
					expect(")");
				}
			} else {
				term.column = token;
			}
			return term;
		}

		/** term = term, or term IN (query). */
		private Condition condition() {
			final Condition condition = new Condition();
			condition.left = term();
			if (accept("=")) {
				condition.right = term();
			} else {
				expect("IN");
				expect("(");
				condition.values = new HashSet<String>();
				for (final Map<String, Object> row : query()) {
					condition.values.add(String.valueOf(row.values().iterator().next()));
				}
				expect(")");
			}
			return condition;
		}
	}

	private static final class Term {
		String column;
		Object literal;
		String function;
		final List<Term> arguments = new ArrayList<Term>();

		Object value(final Map<String, Object> row, final String tableName) {
			if (column != null) {
				if (!row.containsKey(column)) {
					throw new IllegalArgumentException("(#602) " + column + " is not a member of the " + tableName + " table.");
				}
				return row.get(column);
			} else if ("me".equals(function)) {
				return ME;
			} else if ("concat".equals(function)) {
				final StringBuilder builder = new StringBuilder();
				for (final Term argument : arguments) {
					builder.append(argument.value(row, tableName));
				}
				return builder.toString();
			} else if (function != null) {
				throw new IllegalArgumentException("(#601) Unknown function: " + function);
			}
			return literal;
		}
	}

	private static final class Condition {
		Term left;
		Term right;
		Set<String> values;

		boolean holds(final Map<String, Object> row, final String tableName) {
			final String value = String.valueOf(left.value(row, tableName));
			return (values == null) ? value.equals(String.valueOf(right.value(row, tableName))) : values.contains(value);
		}
	}
}

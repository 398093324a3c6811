/*
 * Parses a Twitter API response into one ContentValues row per tweet and bulk-inserts the rows at
 * the tweets URI. The response is either a bare array of tweets or an object whose statuses field
 * holds them. Any parse failure aborts the whole batch before anything is inserted. The method
 * returns the count reported by bulkInsert.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.ChainedIOException;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.provider.TweetUris;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Class that represents the tweets of Twitter's API: an account's tweets (an array) or a search
 * ({"statuses": [...]}), stored in the Tweets table.
 */
public final class TwitterFeed extends FeedSource {

	private final String url;

	public TwitterFeed(String url) {
		this.url = url;
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final int insertItems(InputStream is, ContentResolver cr) throws ChainedIOException {

		List<ContentValues> data		= new LinkedList<ContentValues>();

		try {

			Object json					= new JSONTokener(StreamUtils.readString(is)).nextValue();
			JSONArray tweets			= json instanceof JSONArray ? (JSONArray) json : ((JSONObject) json).getJSONArray("statuses");
			// Matches Twitter's created_at form, for example "Wed Aug 27 13:08:45 +0000 2008".
			// Locale.US keeps the English day and month names parseable whatever the device
			// locale.
			SimpleDateFormat sdf		= new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

			for (int i=0; i<tweets.length(); ++i) {

				JSONObject tweet		= tweets.getJSONObject(i);
				ContentValues cv		= new ContentValues();
				// The tweet's own numeric id becomes the row's _id.
				cv.put("_id", 			tweet.getLong("id"));
				cv.put("created_at", 	DateParser.formatDateTime(sdf.parse(tweet.getString("created_at"))));
				cv.put("screen_name", 	tweet.getJSONObject("user").getString("screen_name"));
				cv.put("text", 			tweet.getString("text"));
				data.add(cv);
			}

		} catch (Exception e) {

			// Only the message is passed on. A missing field, a bad date and malformed JSON all
			// arrive as the same exception type carrying that text.
			throw new ChainedIOException(e.getMessage());
		}

		ContentValues[] contentValues		= new ContentValues[data.size()];
		return cr.bulkInsert(TweetUris.CONTENT_URI, data.toArray(contentValues));
	}

}

/*
 * Serves RSS items and tweets stored in the Rss and Tweets tables of a SQLite database, choosing
 * the table and filter from the request URI. Queries and deletes build their selection with
 * SelectionBuilder, adding the rss type taken from the path for rss/type/# URIs. Each bulk insert
 * first reads the stored rows newest first, then inserts the batch in a transaction, may flag the
 * previous newest row, and finally trims the table by deleting the oldest rows. Updates change
 * nothing and report zero rows.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.SelectionBuilder;

import java.util.Arrays;
import java.util.List;

public class FeedProvider extends ContentProvider {
	private static final String logTag = FeedProvider.class.getSimpleName();

	/**
	 * URI codes: rss lists all items, rss/type/# one rss type, and tweets all tweets. Any other
	 * URI matches NO_MATCH.
	 */
	private static final int RSS_FEEDS = 100;
	private static final int RSS_FEED = 101;
	private static final int TWEETS = 200;

	private static final UriMatcher uriMatcher;

	/**
	 * Set in onCreate, which Android calls before the other methods; every method gets its
	 * database from it.
	 */
	private DatabaseHelper dbHelper;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.allevan.android.primaverasound.feed", "rss", RSS_FEEDS);
		uriMatcher.addURI("com.allevan.android.primaverasound.feed", "rss/type/#", RSS_FEED);
		uriMatcher.addURI("com.allevan.android.primaverasound.feed", "tweets", TWEETS);
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		Log.v(logTag, "bulkInsert(uri=" + uri + ", values=" + values + ")");

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int inserted;


		switch (uriMatcher.match(uri)) {
		// RSS_FEED falls through to RSS_FEEDS, so both URIs share the same insert, flag and trim
		// steps.
		case RSS_FEED:

		case RSS_FEEDS: {
			if (values.length == 0) {
				inserted = 0;
			} else {
				// The first value's rss_type stands for the whole batch: it decides which stored
				// rows are counted and which type is trimmed afterwards.
				final int type = values[0].getAsInteger("rss_type");
				// check newest item by type
				final Cursor typeCursor = query(uri, RssProjection.COLUMNS, "rss_type=" + type, null, "date DESC");

				// -1 means no stored rows of this type; typeCount then stays 0 in the trim sum
				// below.
				long oldestTypeItemId = -1;
				int typeCount = 0;

				if (typeCursor != null) {

					// With dates descending, the first row is the newest stored item of this type,
					// and getCount gives how many rows of that type exist.
					if (typeCursor.moveToFirst()) {
						oldestTypeItemId = typeCursor.getLong(0);
						typeCount = typeCursor.getCount();
					}

					typeCursor.close();
				}

				db.beginTransaction();

				try {
					inserted = 0;
					for (final ContentValues value : values) {
						// insertOrThrow throws on a constraint conflict such as an existing _id.
						// That value then overwrites the stored row with the same _id and is not
						// counted as inserted.
						try {
							if (db.insertOrThrow("Rss", null, value) != -1) {
								inserted++;
							}
						} catch (SQLException e) {
							db.update("Rss", value, "_id=" + value.getAsLong("_id"), null);
						}
					}

					// When every value was new and the type already had rows, the previously
					// newest row gets header_flag 1. A single duplicate in the batch means no flag
					// is set.
					if (inserted == values.length && oldestTypeItemId != -1) {
						Log.v(logTag, "bulkInsert add header");
						final ContentValues contentValues = new ContentValues();
						contentValues.put("header_flag", 1);
						db.update("Rss", contentValues, "_id=" + oldestTypeItemId, null);
					}

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}

				// Keeps at most 100 rows of this type. With 95 stored and 10 inserted, the sum 105
				// exceeds 100, so the subquery picks the 105 - 100 = 5 oldest rows of that type by
				// date and deletes them. Updated duplicates are not added to the sum.
				if (typeCount + inserted > 100) {
					Log.v(logTag, "DELETE");
					db.beginTransaction();
					try {
						Log.v(logTag, "DELETE");
							String limitDelete = "DELETE FROM Rss WHERE _id IN ("
									+ "SELECT _id FROM Rss WHERE rss_type"
									+ "=" + type + " ORDER BY date ASC LIMIT ?)";

							db.execSQL(
									limitDelete,
									new String[] { Integer.toString(typeCount + inserted - 100) }
							);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}

			}
		}
			break;

		case TWEETS: {

			// Same steps as the rss path, but over the whole Tweets table ordered by created_at.
			final Cursor oldestResult = query(uri, TweetsProjection.COLUMNS, null, null,
					"created_at DESC");

			long oldestItemId = -1;
			int count = 0;

			if (oldestResult != null) {

				if (oldestResult.moveToFirst()) {
					oldestItemId = oldestResult.getLong(0); // id
					count = oldestResult.getCount();
				}

				oldestResult.close();
			}

			db.beginTransaction();

			try {
				inserted = 0;
				for (final ContentValues value : values) {
					// A duplicate tweet is skipped: it is neither updated nor counted.
					try {
						if (db.insertOrThrow("Tweets", null, value) != -1) {
							inserted++;
						}
					} catch (SQLException e) {
						// Tweet already exist
					}
				}

				// Same header rule as the rss path, applied to the newest stored tweet.
				if (inserted == values.length && oldestItemId != -1) {
					Log.v(logTag, "bulkInsert add header");
					final ContentValues contentValues = new ContentValues();
					contentValues.put("header_flag", 1);
					db.update("Tweets", contentValues, "_id=" + oldestItemId, null);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			// Tweets are capped at 500 across the table. For example, 498 stored plus 5 new gives
			// 503, so the 3 oldest by created_at are deleted.
			if (count + inserted > 500) {

				Log.v(logTag, "DELETE");
				db.beginTransaction();
				try {
					Log.v(logTag, "DELETE");
						String limitDelete = "DELETE FROM Tweets WHERE _id"
								+ " IN (" + "SELECT _id FROM Tweets ORDER BY "
								+ "created_at ASC LIMIT ?)";

						db.execSQL(
								limitDelete,
								new String[] { Integer.toString(count + inserted - 500) }
						);

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
			break;

		default:
			// The ContentProvider default calls insert for each value, and insert throws
			// UnsupportedOperationException for an unknown URI.
			inserted = super.bulkInsert(uri, values);
			break;
		}

		return inserted;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		Log.v(logTag, "insert(uri=" + uri + ")");

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only the tweets branch builds a result URI from the new row id; both rss branches return
		// null.
		Uri insertUri = null;

		switch (uriMatcher.match(uri)) {
		case RSS_FEEDS: {
			db.insertOrThrow("Rss", null, values);
		}
			break;

		case RSS_FEED: {
			db.insertOrThrow("Rss", null, values);
		}
			break;

		case TWEETS:
			insertUri = TweetUris.forId(db.insertOrThrow("Tweets", null, values));
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return insertUri;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		Log.v(logTag, "delete(uri=" + uri + ", selection=" + selection + ", selectionArgs=" + Arrays.toString(selectionArgs)
				+ ")");

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final SelectionBuilder builder = new SelectionBuilder();
		int deleted = 0;

		final int match = uriMatcher.match(uri);
		final List<String> segments = uri.getPathSegments();

		switch (match) {
		case RSS_FEEDS: {
			builder.table("Rss");
			builder.where(selection, selectionArgs);
			deleted = builder.delete(db);
		}
			break;
		case RSS_FEED: {
			// Segment 2 is the number in rss/type/#. It is applied as the rss_type filter before
			// any caller selection.
			final String typeSegment = segments.get(2);
			builder.table("Rss");
			builder.where("rss_type=?", typeSegment);
			builder.where(selection, selectionArgs);
			deleted = builder.delete(db);
		}
			break;

		case TWEETS: {
			builder.table("Tweets");
			builder.where(selection, selectionArgs);
			deleted = builder.delete(db);
		}
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return deleted;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
			final String sortOrder) {
		Log.v(logTag, "query(uri=" + uri + ", proj=" + Arrays.toString(projection) + ")");
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final SelectionBuilder builder = new SelectionBuilder();
		Cursor cursor = null;

		int match = uriMatcher.match(uri);
		List<String> segments = uri.getPathSegments();

		switch (match) {

		case RSS_FEEDS: {
			builder.table("Rss");
			builder.where(selection, selectionArgs);
			cursor = builder.query(db, projection, sortOrder);
		}
			break;

		case RSS_FEED: {
			final String typeSegment = segments.get(2);
			builder.table("Rss");
			builder.where("rss_type=?", typeSegment);
			builder.where(selection, selectionArgs);
			cursor = builder.query(db, projection, sortOrder);
		}
			break;

		case TWEETS: {
			builder.table("Tweets");
			builder.where(selection, selectionArgs);
			cursor = builder.query(db, projection, sortOrder);
		}
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		// Always returns 0 without touching the database.
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		String type = null;

		switch (uriMatcher.match(uri)) {
		case RSS_FEEDS:
		case RSS_FEED:
			// Both rss URIs report the same directory MIME type.
			type = "vnd.android.cursor.dir/vnd.goevent.rss";
			break;

		case TWEETS:
			type = "vnd.android.cursor.dir/vnd.goevent.twitter";
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return type;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}
}

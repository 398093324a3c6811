/*
 * Routes content uris of one authority to the user database: the recommendations and sources paths
 * reach the Recommendations and RecommendationSources tables for plain reads and writes, and the
 * results path reaches a fixed, read-only join of both. Every write finds its table through
 * table(uri), so writing to results or to an unregistered uri throws. Each write notifies the
 * results uri, and each cursor returned watches it, so a change to either table reloads an open
 * results list.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the music recommender's tables: {@link Recommendations} and
 * {@link RecommendationSources}, written by the recommender service, and their join
 * {@link MusicRecommenderTable}, read by the results list.
 */
public class MusicRecommenderProvider extends ContentProvider {

	/**
	 * Has to equal the authority in the CONTENT_URI of Recommendations, RecommendationSources and
	 * MusicRecommenderTable, or their uris give NO_MATCH.
	 */
	private static final String AUTHORITY = "com.allevan.android.primaverasound.musicrecommender";

	private static final int RECOMMENDATIONS = 100;
	private static final int SOURCES = 200;
	private static final int RESULTS = 300;

	/**
	 * Renames the stored columns to the ones the results list reads, and joins the source titles.
	 */
	private static final String RESULTS_QUERY = "SELECT r.object_id AS _id, r.type AS Type, r.title AS Title, r.perfect_match AS PerfectMatch,"
			+ " (SELECT group_concat(s.title, ', ') FROM RecommendationSources s WHERE s.recommended_id = r.object_id AND s.recommended_type = r.type) AS ReferencedBy"
			+ " FROM Recommendations r ORDER BY r.perfect_match DESC, r.score DESC";

	private static final UriMatcher uriMatcher;

	static {
		// Only the three bare paths are registered, so a uri with a row id appended, such as the
		// one insert returns, gives NO_MATCH.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "recommendations", RECOMMENDATIONS);
		uriMatcher.addURI(AUTHORITY, "sources", SOURCES);
		uriMatcher.addURI(AUTHORITY, "results", RESULTS);
	}

	private UserDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new UserDatabaseHelper(getContext());
		return true;
	}

	/**
	 * Gives the table name put into the SQL; results falls to the default branch, which is what
	 * makes insert, update and delete on it throw.
	 */
	private static String table(final Uri uri) {
		switch (uriMatcher.match(uri)) {
		case RECOMMENDATIONS:
			return "Recommendations";
		case SOURCES:
			return "RecommendationSources";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor;
		// The results uri ignores projection, selection, selectionArgs and sortOrder, because
		// RESULTS_QUERY fixes its columns and order.
		if (uriMatcher.match(uri) == RESULTS) {
			cursor = db.rawQuery(RESULTS_QUERY, null);
		} else {
			cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		}
		// Table cursors also watch the results uri, the one each write notifies, so they hear of
		// every change too.
		cursor.setNotificationUri(getContext().getContentResolver(), MusicRecommenderTable.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final long id = dbHelper.getWritableDatabase().insertOrThrow(table(uri), null, values);
		getContext().getContentResolver().notifyChange(MusicRecommenderTable.CONTENT_URI, null);
		return Uri.withAppendedPath(uri, Long.toString(id));
	}

	/**
	 * Inserts all rows in one transaction.
	 */
	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final String table = table(uri);
		// If any row fails, insertOrThrow throws, endTransaction rolls back the earlier rows and
		// no notification goes out; an empty array commits nothing, still notifies and returns 0.
		db.beginTransaction();
		try {
			for (final ContentValues value : values) {
				db.insertOrThrow(table, null, value);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		getContext().getContentResolver().notifyChange(MusicRecommenderTable.CONTENT_URI, null);
		return values.length;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		// A null selection updates every row, and the notification goes out even when no row
		// matched.
		final int updated = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(MusicRecommenderTable.CONTENT_URI, null);
		return updated;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		final int deleted = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(MusicRecommenderTable.CONTENT_URI, null);
		return deleted;
	}

	@Override
	public String getType(final Uri uri) {
		switch (uriMatcher.match(uri)) {
		case RECOMMENDATIONS:
			return "vnd.android.cursor.dir/vnd.goevent.recommendation";
		case SOURCES:
			return "vnd.android.cursor.dir/vnd.goevent.recommendation_source";
		case RESULTS:
			return "vnd.android.cursor.dir/vnd.goevent.recommendation_result";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}
}

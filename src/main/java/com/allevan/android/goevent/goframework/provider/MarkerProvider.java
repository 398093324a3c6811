/*
 * A content provider over the Markers table of the user database. query, update and delete pass
 * through select, which maps the uri to the table, adds an id condition for a single-pin uri, and
 * then adds the caller's selection. Every write notifies observers of CONTENT_URI, and every query
 * cursor watches that same uri, so open lists refresh after any change. dbHelper is set in
 * onCreate, and each operation opens its database through it.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.allevan.android.goevent.gcframework.util.SelectionBuilder;

/**
 * The user's pins on the interactive maps, in the Markers table (_id, map_id, position_x,
 * position_y, title, subtitle). "markers" is the list, "markers/#" one pin.
 */
public class MarkerProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.marker/markers");

	/**
	 * These are the codes uriMatcher returns: MARKERS for the list uri, and MARKER for the list
	 * uri followed by a numeric id.
	 */
	private static final int MARKERS = 100;
	private static final int MARKER = 101;

	private static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.allevan.android.primaverasound.marker", "markers", MARKERS);
		uriMatcher.addURI("com.allevan.android.primaverasound.marker", "markers/#", MARKER);
	}

	private UserDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new UserDatabaseHelper(getContext());
		return true;
	}

	/**
	 * The Markers rows of the uri: for one pin, its id joins the selection.
	 */
	private static SelectionBuilder select(final Uri uri, final String selection, final String[] selectionArgs) {
		final SelectionBuilder builder = new SelectionBuilder().table("Markers");
		switch (uriMatcher.match(uri)) {
		case MARKERS:
			break;
		case MARKER:
			// For markers/42, parseId gives 42, which yields _id=? with the argument "42". The
			// caller's selection is added to it below.
			builder.where("_id=?", Long.toString(ContentUris.parseId(uri)));
			break;
		default:
			// Any uri that matches neither pattern, including one with another authority, throws.
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		return builder.where(selection, selectionArgs);
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final Cursor cursor = select(uri, selection, selectionArgs).query(dbHelper.getReadableDatabase(), projection, sortOrder);
		// Notifications are watched on the list uri, so a cursor for one pin is also refreshed by
		// a change to any other pin.
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		// Only the list uri accepts inserts. insertOrThrow throws instead of returning -1, so the
		// returned uri always carries a real row id.
		if (uriMatcher.match(uri) != MARKERS) {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		final long id = dbHelper.getWritableDatabase().insertOrThrow("Markers", null, values);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		final int updated = select(uri, selection, selectionArgs).update(dbHelper.getWritableDatabase(), values);
		// Observers are notified even when no row matched, and delete below does the same.
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return updated;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		final int deleted = select(uri, selection, selectionArgs).delete(dbHelper.getWritableDatabase());
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return deleted;
	}

	@Override
	public String getType(final Uri uri) {
		switch (uriMatcher.match(uri)) {
		case MARKERS:
			// Both the list and the single-row types use the same marker subtype and differ only
			// in dir and item, matching the two uri codes.
			return "vnd.android.cursor.dir/vnd.goevent.marker";
		case MARKER:
			return "vnd.android.cursor.item/vnd.goevent.marker";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}
}

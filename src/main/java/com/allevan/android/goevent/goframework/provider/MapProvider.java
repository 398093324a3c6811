/*
 * Stores maps and their annotations in the Maps and Annotations tables and routes requests by URI.
 * Inserting at maps/# first deletes the row with that id, so writing a map replaces it. A bulk
 * insert at maps/#/annotations deletes the map's stored annotations and then inserts each new one
 * through insert, inside one transaction. Queries cover the map list and one map's annotations,
 * while getType also answers for single maps and single annotations. Updates change nothing and
 * report zero rows.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.SelectionBuilder;

import java.util.Arrays;
import java.util.List;

public class MapProvider extends ContentProvider {
	private static final String logTag = MapProvider.class.getSimpleName();

	/**
	 * URI codes: maps for all maps, maps/# for one map, maps/#/annotations for one map's
	 * annotations, and annotations/# for one annotation.
	 */
	private static final int MAPS = 100;
	private static final int MAP = 101;

	private static final int MAP_ANNOTATIONS = 200;
	private static final int ANNOTATION = 201;

	private static final UriMatcher uriMatcher;

	private MapDatabaseHelper dbHelper;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.allevan.android.primaverasound.map", "maps", MAPS);
		uriMatcher.addURI("com.allevan.android.primaverasound.map", "maps/#", MAP);
		uriMatcher.addURI("com.allevan.android.primaverasound.map", "maps/#/annotations",
				MAP_ANNOTATIONS);
		uriMatcher.addURI("com.allevan.android.primaverasound.map", "annotations/#", ANNOTATION);
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int inserted;

		switch (uriMatcher.match(uri)) {

		case MAP_ANNOTATIONS: {
			db.beginTransaction();

			try {
				// Removing old annotations
				final String mapId = uri.getPathSegments().get(1);
				// Old rows go before new ones, so a repeated import replaces the map's annotations
				// rather than adding to them.
				delete(AnnotationUris.forMap(Integer.parseInt(mapId)), null, null);
				
				for (final ContentValues value : values) {
					// Each value goes through insert with the same URI, which adds it to
					// Annotations. If insertOrThrow throws, setTransactionSuccessful is never
					// reached.
					insert(uri, value);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			
			// Reports the number of values passed in, not a count of rows confirmed by the
			// database.
			inserted = values.length;
		}
			break;

		default:
			inserted = super.bulkInsert(uri, values);
			break;
		}

		return inserted;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri insertUri;

		switch (uriMatcher.match(uri)) {
		case MAP: {
			// Removing the old map row
			delete(uri, null, null);
			
			// The delete just above removes any row with the id in the path, so this insert
			// replaces a map rather than duplicating it. The returned URI is built from the new
			// row id.
			insertUri = MapUris.forId(db.insertOrThrow("Maps", null, values));
		}
			break;

		case MAP_ANNOTATIONS: {
			insertUri = AnnotationUris.forId(db.insertOrThrow("Annotations", null, values));
		}
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return insertUri;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final SelectionBuilder builder = new SelectionBuilder();
		int deleted;

		final int match = uriMatcher.match(uri);
		// Segment 1 is the number in both maps/# and maps/#/annotations, so it names the map whose
		// row or annotations are deleted.
		final String mapId = uri.getPathSegments().get(1);

		switch (match) {
		case MAP: {
			builder.table("Maps");
			builder.where("_id=?", mapId);
			builder.where(selection, selectionArgs);
			deleted = builder.delete(db);
		}
			break;

		case MAP_ANNOTATIONS: {
			builder.table("Annotations");
			builder.where("map_id=?", mapId);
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
		Cursor cursor;

		int match = uriMatcher.match(uri);
		List<String> segments = uri.getPathSegments();

		switch (match) {
		// Only MAPS and MAP_ANNOTATIONS are queryable. maps/# and annotations/# fall to the
		// default and throw UnsupportedOperationException.
		case MAPS: {
			builder.table("Maps");
			builder.where(selection, selectionArgs);
			cursor = builder.query(db, projection, sortOrder);
		}
			break;

		case MAP_ANNOTATIONS: {
			final String mapId = segments.get(1);
			builder.table("Annotations");
			builder.where("map_id=?", mapId);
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
		String type;

		switch (uriMatcher.match(uri)) {
		case MAPS:
			type = "vnd.android.cursor.dir/vnd.goevent.map";
			break;

		case MAP:
			type = "vnd.android.cursor.item/vnd.goevent.map";
			break;

		case ANNOTATION:
			type = "vnd.android.cursor.item/vnd.goevent.annotation";
			break;

		case MAP_ANNOTATIONS:
			type = "vnd.android.cursor.dir/vnd.goevent.annotation";
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return type;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new MapDatabaseHelper(getContext());
		return true;
	}
}

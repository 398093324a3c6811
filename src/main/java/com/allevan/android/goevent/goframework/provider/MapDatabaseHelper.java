/*
 * Creates and opens the maps.db SQLite database, which holds the Maps table and the Annotations
 * placed on each map. initialize forces the file to be created up front.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The interactive maps' database: Maps and their Annotations, served by {@link MapProvider}.
 */
public class MapDatabaseHelper extends SQLiteOpenHelper {

	public MapDatabaseHelper(final Context context) {
		super(context, "maps.db", null, 1);
	}

	/** Creates the database, as on the app's first start. */
	public static void initialize(final Context context) {
		// getWritableDatabase runs onCreate on the first call, and close then drops the
		// connection, which is not needed here.
		final MapDatabaseHelper helper = new MapDatabaseHelper(context.getApplicationContext());
		helper.getWritableDatabase();
		helper.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Each map keeps its pixel size, its background, the latitude and longitude of its
		// top-left and bottom-right corners, and its tile grid (level, tile size, maximum columns
		// and rows).
		db.execSQL("CREATE TABLE Maps (_id INTEGER PRIMARY KEY, pin_on_map INTEGER, fb_friend INTEGER, width INTEGER, height INTEGER, background TEXT, top_left_latitude REAL, top_left_longitude REAL, bottom_right_latitude REAL, bottom_right_longitude REAL, level INTEGER, tile_size INTEGER, max_tiles_columns INTEGER, max_tiles_rows INTEGER)");
		// AUTOINCREMENT keeps deleted annotation ids from being handed out again. map_id links
		// each annotation to a Maps row, as AnnotationUris.forMap expects.
		db.execSQL("CREATE TABLE Annotations (_id INTEGER PRIMARY KEY AUTOINCREMENT, map_id INTEGER, width INTEGER, height INTEGER, x INTEGER, y INTEGER, generic TEXT, element_id INTEGER, type INTEGER)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}

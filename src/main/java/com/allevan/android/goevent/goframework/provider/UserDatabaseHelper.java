package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of what the user makes: the Markers put on the interactive maps, and the music
 * recommender's Recommendations and their RecommendationSources.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

	public UserDatabaseHelper(final Context context) {
		super(context, "user.db", null, 1);
	}

	/** Creates the database, as on the app's first start. */
	public static void initialize(final Context context) {
		final UserDatabaseHelper helper = new UserDatabaseHelper(context.getApplicationContext());
		helper.getWritableDatabase();
		helper.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Markers (_id INTEGER PRIMARY KEY AUTOINCREMENT, map_id INTEGER, title TEXT, subtitle TEXT, position_x INTEGER, position_y INTEGER)");
		db.execSQL("CREATE TABLE Recommendations (_id INTEGER PRIMARY KEY AUTOINCREMENT, object_id INTEGER, type INTEGER, title TEXT, score REAL, perfect_match INTEGER)");
		db.execSQL("CREATE TABLE RecommendationSources (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, origin TEXT, id INTEGER, type INTEGER, recommended_id INTEGER, recommended_type INTEGER)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}

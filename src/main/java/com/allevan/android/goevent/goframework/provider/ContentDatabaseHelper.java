package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of content fetched for the user. No provider keeps tables in it yet (the music
 * recommender's tables live with the user's markers, in {@link UserDatabaseHelper}).
 */
public class ContentDatabaseHelper extends SQLiteOpenHelper {

	public ContentDatabaseHelper(final Context context) {
		super(context, "content.db", null, 1);
	}

	/** Creates the database, as on the app's first start. */
	public static void initialize(final Context context) {
		final ContentDatabaseHelper helper = new ContentDatabaseHelper(context.getApplicationContext());
		helper.getWritableDatabase();
		helper.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}

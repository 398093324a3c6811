/*
 * Creates and opens the feed.db SQLite database, which holds the Rss and Tweets tables. initialize
 * forces the file to be created up front.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The news feeds' database: Rss items and Tweets, served by {@link FeedProvider}.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(final Context context) {
		super(context, "feed.db", null, 1);
	}

	/** Creates the database, as on the app's first start. */
	public static void initialize(final Context context) {
		// getWritableDatabase runs onCreate when the file does not exist yet. close then releases
		// the connection, because only the creation is wanted here.
		final DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
		helper.getWritableDatabase();
		helper.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// header_flag defaults to 0 in both tables and priority defaults to 0 in Rss, so inserts
		// may leave those columns out.
		db.execSQL("CREATE TABLE Rss (_id INTEGER PRIMARY KEY, rss_type INTEGER, title TEXT, subtitle TEXT, content TEXT, content_url TEXT, date TEXT, image_url TEXT, thumbnail_url TEXT, priority INTEGER DEFAULT 0, header_flag INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE Tweets (_id INTEGER PRIMARY KEY, created_at TEXT, screen_name TEXT, text TEXT, header_flag INTEGER DEFAULT 0)");
	}

	/**
	 * The schema version is 1, so this runs only after that number passed to the constructor is
	 * raised.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}

package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

/**
 * The app's texts in the current language, from the Texts table of the current schedule database:
 * type 0 holds the interface strings by number (a quantity string's general form), type 1 the
 * singular form of quantity strings, and other types the fields of content (5 a title, 4 an HTML
 * body). The interface strings are read once; a new instance is made on start, after a sync and
 * after a language change.
 */
public final class StringResources {
	private static final String TAG = StringResources.class.getSimpleName();

	private final Context context;
	private final SparseArray<String> strings = new SparseArray<String>();
	private final SparseArray<String> singulars = new SparseArray<String>();

	public StringResources(final Context context) {
		this.context = context.getApplicationContext();
		final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(context).getDatabase(),
				"SELECT foreign_id, type, value FROM Texts WHERE type IN (0, 1)");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				(cursor.getInt(1) == 1 ? singulars : strings).put(cursor.getInt(0), cursor.getString(2));
			}
			cursor.close();
		}
	}

	public static StringResources getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getStringResources();
	}

	/** The string, or "" when there is none with that number. */
	public final String getString(final int id) {
		final String value = strings.get(id);
		if (value == null) {
			Log.w(TAG, "no string " + id);
			return "";
		}
		return value;
	}

	/** The string used as a format, filled with args. */
	public final String getString(final int id, final Object... args) {
		return String.format(LanguageManager.from(context).getLocale(), getString(id), args);
	}

	/** The singular form for a quantity of 1 when there is one, else the general form; filled with args. */
	public final String getQuantityString(final int id, final int quantity, final Object... args) {
		final String singular = quantity == 1 ? singulars.get(id) : null;
		return singular != null ? String.format(LanguageManager.from(context).getLocale(), singular, args) : getString(id, args);
	}

	/**
	 * A content field: the text of the given type for the given id (5 a title, 4 an HTML body).
	 * 
	 * @return the text, or null when there is none
	 */
	public final String getField(final int foreignId, final int type, final Context context) {
		final Cursor cursor = SqliteDatabaseManager.getInstance(context).getDatabase().rawQuery(
				"SELECT value FROM Texts WHERE foreign_id = ? AND type = ?",
				new String[] { Integer.toString(foreignId), Integer.toString(type) });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}

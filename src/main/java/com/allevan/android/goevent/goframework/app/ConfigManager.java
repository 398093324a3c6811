/*
 * Loads every key/value row of the AppConfiguration table once, when the object is built, into an
 * in-memory map. The getters only read that map. Later changes to the table are not seen until a
 * new ConfigManager is built. Typed getters parse the stored text and fall back to false or 0.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
	/**
	 * Filled only by the constructor, so a key absent here was missing or empty in the table.
	 */
	private HashMap<String, String> map;

	public ConfigManager(final Context context) {

		this.map = new HashMap<String, String>();

		final String sqlQuery = "SELECT "
				+ " config_key, value "
				+ " FROM "
				+ " AppConfiguration";

		final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(context).getDatabase(), sqlQuery);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				final String key = cursor.getString(0);
				final String value = cursor.getString(1);

				// Rows whose key or value is empty are dropped, so getString returns null for
				// them.
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					// If a key appears twice, the row read last replaces the earlier value.
					this.map.put(key, value);
				}
			}

			cursor.close();
		}
	}

	public static ConfigManager getInstance(final Context context) {
		// Requires the application object to be a GoeventApplication; any other type throws
		// ClassCastException.
		return ((GoeventApplication) context.getApplicationContext()).getConfigManager();
	}

	public final String getString(final String key) {
		return this.map.get(key);
	}

	public final boolean getBoolean(final String key) {
		boolean value = false;

		try {
			// Boolean.parseBoolean gives true only for "true" in any case, and false for a missing
			// key or any other text.
			value = Boolean.parseBoolean(this.getString(key));
		} catch (final Exception e) {
			// nothing
		}

		return value;
	}

	public final int getInt(final String key) {
		int value = 0;

		try {
			// A missing key or text such as "abc" throws, leaving the result at 0.
			value = Integer.parseInt(this.getString(key));
		} catch (final Exception e) {
			// nothing
		}

		return value;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("ConfigManager [\n");

		for (final Map.Entry<String, String> entry : this.map.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=>");
			sb.append(entry.getValue());
			sb.append("\n");
		}

		sb.append("]");

		return sb.toString();
	}
}

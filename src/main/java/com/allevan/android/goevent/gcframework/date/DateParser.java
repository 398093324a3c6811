package com.allevan.android.goevent.gcframework.date;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the schedule database's text dates and times (SQLite's "2014-05-29",
 * "21:30:00" and "2014-05-29 21:30:00"), and runs raw queries on it. Dates are in the device's
 * time zone, as the festival's local times are.
 */
public final class DateParser {
	private static final String TAG = DateParser.class.getSimpleName();

	private static final String DATE = "yyyy-MM-dd";
	private static final String TIME = "HH:mm:ss";
	private static final String DATETIME = DATE + " " + TIME;

	private DateParser() {
	}

	/**
	 * Parses an SQL datetime, a datetime without seconds, or a date.
	 * 
	 * @return the moment, or null when the text is null or none of these
	 */
	public static Date parse(final String text) {
		if (text == null) {
			return null;
		}
		for (final String pattern : new String[] { DATETIME, DATE + " HH:mm", DATE }) {
			final Date date = parse(text.trim(), pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Parses an SQL time, with or without seconds, as that time of the epoch day.
	 * 
	 * @return the time, or null when the text is null or not a time
	 */
	public static Date parseTime(final String text) {
		if (text == null) {
			return null;
		}
		final Date time = parse(text.trim(), TIME);
		return time != null ? time : parse(text.trim(), "HH:mm");
	}

	public static String formatDate(final Date date) {
		return new SimpleDateFormat(DATE, Locale.US).format(date);
	}

	public static String formatTime(final Date date) {
		return new SimpleDateFormat(TIME, Locale.US).format(date);
	}

	/** Formats as SQLite's datetime() does, so the text compares in time order with its results. */
	public static String formatDateTime(final Date date) {
		return new SimpleDateFormat(DATETIME, Locale.US).format(date);
	}

	/**
	 * Runs a query.
	 * 
	 * @return the cursor, or null when the query fails (the error is logged)
	 */
	public static Cursor rawQuery(final SQLiteDatabase db, final String sql) {
		try {
			return db.rawQuery(sql, null);
		} catch (final SQLException e) {
			Log.e(TAG, "query failed: " + sql, e);
			return null;
		}
	}

	private static Date parse(final String text, final String pattern) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		try {
			final Date date = format.parse(text);
			// The whole text must match, so "2014-05-29 21:30" is not read as a bare date.
			return format.format(date).length() == text.length() ? date : null;
		} catch (final ParseException e) {
			return null;
		}
	}
}

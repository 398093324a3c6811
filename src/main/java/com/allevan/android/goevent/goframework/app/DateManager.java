/*
 * Maps a moment in time to the festival day it belongs to, using two lazily built tables of
 * per-day time ranges. One table comes from cast times and the other from play times, with a 06:30
 * cutoff. Each table is queried from SQLite on first use and kept until clear() drops both.
 * Building either table also raises lastDate to the latest range end it sees. Because every public
 * method is synchronized, lookups and clear never interleave.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DateManager {
	private Context context;
	private List<DateRange> festivalDates;
	private List<DateRange> lateDates;
	/**
	 * Latest range end seen across both loads; clear() does not reset it.
	 */
	private Date lastDate;

	public DateManager(final Context context) {
		this.festivalDates = null;
		this.lateDates = null;
		this.lastDate = null;
		this.context = context.getApplicationContext();
	}

	public static DateManager getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getDateManager();
	}

	/**
	 * Drops both caches so the next lookup queries the database again.
	 */
	public final synchronized void clear() {
		if (festivalDates != null) {
			this.festivalDates.clear();
			this.festivalDates = null;
		}
		if (lateDates != null) {
			this.lateDates.clear();
			this.lateDates = null;
		}
	}

	public final synchronized Date findFestivalDate(final Date date) {
		// A null list means not loaded yet; an empty list means loaded with no rows.
		if (this.festivalDates == null) {
			final List<DateRange> dates = new ArrayList<DateRange>();
			SqliteDatabaseManager.getInstance(this.context).getDatabase();
			final String festivalDatesQuery = "SELECT "
					+ " Dates.date AS Date, "
					+ " MIN(datetime(Casts.date_start, Casts.time_start)) AS MinDatetime, "
					+ " MAX(datetime(Casts.date_end, Casts.time_end)) AS MaxDatetime "
					+ " FROM "
					+ " Dates, "
					+ " Plays, "
					+ " Casts "
					+ " WHERE "
					+ " Plays.date_start = Dates.date "
					+ " AND Casts.play_id = Plays._id "
					+ " GROUP BY "
					+ " Dates.date "
					+ " ORDER BY "
					+ " Dates.date ASC";

			// Inner joins mean a date with no plays or casts yields no row and so can never match
			// by range.
			final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(this.context).getDatabase(), festivalDatesQuery);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final DateRange dateRange = new DateRange();
						dateRange.date = c.getDate(cursor, "Date");
						dateRange.minDatetime = c.getDatetime(cursor, "MinDatetime");
						dateRange.maxDatetime = c.getDatetime(cursor, "MaxDatetime");

						// If the first row has a null end, lastDate stays null and the next
						// non-null end takes its place.
						if (this.lastDate == null) {
							this.lastDate = dateRange.maxDatetime;
						} else {
							if (dateRange.maxDatetime != null && this.lastDate.before(dateRange.maxDatetime)) {
								this.lastDate = dateRange.maxDatetime;
							}
						}

						dates.add(dateRange);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			// Assigned even when the cursor is null, so a failed query caches an empty list.
			this.festivalDates = dates;
		}

		for (final DateRange range : this.festivalDates) {
			// Ranges are in ascending date order and the first match wins. For example, if 1 June
			// runs until 02:00 on 2 June, then 01:30 on 2 June matches 1 June by range before 2
			// June is tested by calendar day. Both bounds are inclusive.
			if (DateUtils.isSameDay(range.date, date)
					|| (range.minDatetime != null
							&& range.maxDatetime != null
							&& date.getTime() >= range.minDatetime.getTime()
					&& date.getTime() <= range.maxDatetime.getTime())) {

				return range.date;
			}
		}
		// Null both when nothing matches and when the table is empty.
		return null;
	}

	public final synchronized Date findLateDate(final Date date) {
		// Uses play start and end rather than cast times, under the same lazy-load rule as the
		// festival table.
		if (this.lateDates == null) {
			final List<DateRange> dates = new ArrayList<DateRange>();
			// A day owns plays starting on it at or after 06:30, plus plays that start on the next
			// day before 06:30. A play from 01:00 to 02:00 on 2 June belongs to 1 June.
			final String lateDatesQuery = "SELECT "
					+ " Dates.date AS Date, "
					+ " MIN(datetime(Plays.date_start, Plays.time_start)) AS MinDatetime, "
					+ " MAX(datetime(Plays.date_end, Plays.time_end)) AS MaxDatetime "
					+ " FROM "
					+ " Dates, "
					+ " Plays "
					+ " WHERE "
					+ " ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) "
					+ "OR ( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) "
					+ "GROUP BY "
					+ " Dates.date "
					+ " ORDER BY "
					+ " Dates.date ASC";

			// The cursor is read in the same way as in findFestivalDate, and that also updates
			// lastDate.
			final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(this.context).getDatabase(), lateDatesQuery);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final DateRange dateRange = new DateRange();
						dateRange.date = c.getDate(cursor, "Date");
						dateRange.minDatetime = c.getDatetime(cursor, "MinDatetime");
						dateRange.maxDatetime = c.getDatetime(cursor, "MaxDatetime");

						if (this.lastDate == null) {
							this.lastDate = dateRange.maxDatetime;
						} else {
							if (dateRange.maxDatetime != null && this.lastDate.before(dateRange.maxDatetime)) {
								this.lastDate = dateRange.maxDatetime;
							}
						}

						dates.add(dateRange);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			this.lateDates = dates;
		}

		// The matching rule is the same as in findFestivalDate, and the first date in ascending
		// order wins.
		for (final DateRange range : this.lateDates) {
			if (DateUtils.isSameDay(range.date, date)
					|| (range.minDatetime != null
							&& range.maxDatetime != null
							&& date.getTime() >= range.minDatetime.getTime()
					&& date.getTime() <= range.maxDatetime.getTime())) {

				return range.date;
			}
		}
		return null;
	}
}

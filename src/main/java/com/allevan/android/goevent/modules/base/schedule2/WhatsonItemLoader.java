package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Class WhatsonItemLoader extends ListLoader and loads the Plays running within the next three hours from the
 * database and populates from it a list of WhatsonItem objects.
 */
public final class WhatsonItemLoader extends ListLoader {

	/**
	 * Constructor of <code>WhatsonItemLoader</code>.
	 * 
	 * @param context
	 *            The current context.
	 **/
	public WhatsonItemLoader(final Context context, LoadListener listener) {
		super(context, listener);
	}

	@Override
	protected final List<WhatsonItem> loadItems(Context context) {
		// Stays null when the cursor is null or returns no rows, so callers get null rather than
		// an empty list.
		List<WhatsonItem> items = null;

		// SQLite datetime modifier giving a window from now to three hours later. A play qualifies
		// if it starts inside the window, ends inside it, or spans all of it. With now at 20:00, a
		// play from 18:00 to 21:00 matches by its end, and one from 19:00 to 01:00 matches by
		// spanning.
		String timeRange = "+3 hour";

		// DATETIME yields text, and the WHERE clause compares text, so this string must use the
		// same layout to order correctly.
		String nowDateTime = DateParser.formatDateTime(new Date());

		// Load the Plays running within the next three hours
		final String query = String.format(
				Locale.US,
				"SELECT "
						+ " Events._id                                  AS Id, "
						+ " Events.title                                 AS Title, "
						+ " Venues.gps_latitude                          AS Latitude, "
						+ " Venues.gps_longitude                         AS Longitude, "
						+ " Venues.title                                 AS VenueTitle, "
						+ " Venues._id                                   AS VenueId, "
						+ " Plays.date_start                             AS PlayDateStart, "
						+ " Plays.time_start                             AS PlayTimeStart, "
						+ " Plays.date_end                               AS PlayDateEnd, "
						+ " Plays.time_end                               AS PlayTimeEnd, "
						+ " DATETIME(Plays.date_start, Plays.time_start) AS DateTimeStart, "
						+ " DATETIME(Plays.date_end, Plays.time_end)     AS DateTimeEnd "
						+ "FROM "
						+ " Plays, "
						+ " Venues, "
						+ " Events "
						// At this moment in time
						+ "WHERE "
						+ " (  (DateTimeStart >= '%1$s' "
						+ "     AND DateTimeStart <= DATETIME('%1$s', '" + timeRange + "')) "
						+ " OR (DateTimeEnd >= '%1$s' "
						+ "     AND DateTimeEnd <= DATETIME('%1$s', '" + timeRange + "')) "
						+ " OR (DateTimeStart <= '%1$s' "
						+ "     AND DateTimeEnd >= DATETIME('%1$s', '" + timeRange + "')) ) "
						// Related
						+ "AND " + " Plays.venue_id = Venues._id " + " AND "
						+ " Plays.event_id = Events._id "
						// Not null
						+ " AND " + " Plays.date_start IS NOT NULL " + " AND "
						+ " Plays.time_start IS NOT NULL " + " AND "
						+ " Plays.date_end IS NOT NULL " + " AND "
						+ " Plays.time_end IS NOT NULL " + " ORDER BY "
						+ "Plays.date_start, " + " Plays.time_start", nowDateTime);

		// The cursor may be null, in which case no rows are read.
		final Cursor cursor = DateParser.rawQuery(
				SqliteDatabaseManager.getInstance(context).getDatabase(), query);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				if (items == null) {
					items = new ArrayList<WhatsonItem>();
				}

				// Create new item
				final WhatsonItem item = new WhatsonItem();

				// Add item to list
				items.add(item);

				// Set item date and time
				item.startDate = c.getDate(cursor, "PlayDateStart");
				item.startTime = c.getTime(cursor, "PlayTimeStart");
				Date endDate = c.getDate(cursor, "PlayDateEnd");
				Date endTime = c.getTime(cursor, "PlayTimeEnd");

				// Set item id
				item.id = c.getInt(cursor, "Id");

				// Set item title
				item.title = c.getString(cursor, "Title");

				// Set venue title
				item.venueName = c.getString(cursor, "VenueTitle");

				// Set item coordinates
				item.hasLocation = (!c.isNull(cursor, "Latitude") && !c.isNull(cursor, "Longitude"));

				// Read the coordinates if present
				if (item.hasLocation) {
					c.getDouble(cursor, "Latitude");
					c.getDouble(cursor, "Longitude");
				}
			}

			// Close cursor
			cursor.close();
		}

		// Sort items by start date and time
		if (items != null) {
			// Sorts again in Java by the merged start moment. The SQL ORDER BY sorts by date, then
			// time.
			Collections.sort(items, new ItemDateComparator());
		}

		return items;
	}
}

/*
 * Loads the casts active within the three hours from now, joined with their participant, play and
 * venue, into WhatsonItem objects sorted by start time. WhatsOnFragment uses this ListLoader when
 * the default entity type is Participant, and loadItems runs on the AsyncTask's background thread.
 * An empty result comes back as null, which the fragment treats as nothing on.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WhatsOnLoader extends ListLoader {
    
    public WhatsOnLoader(Context c, LoadListener l) {
        super(c, l);
    }
    
    @Override
    protected final List<WhatsonItem> loadItems(Context c) {
    	// Stays null unless at least one row is read, so an empty window returns null rather than
    	// an empty list.
    	List<WhatsonItem> retval = null;
    	
    	// A row matches if its start or its end lies between now and now plus three hours, or if
    	// the cast spans that whole range. Example: at 20:00, 18:00–21:00 matches by its end,
    	// 19:00–01:00 by spanning, and 17:00–19:00 does not match. SQLite compares these values as
    	// text, so the window holds only if formatDateTime yields the same layout as DATETIME.
    	String now = DateParser.formatDateTime(new Date());
    	
    	// Casts running within the next three hours
    	final String query =
    			String.format(Locale.US,
    					"SELECT "
    					+ " Participants._id                          AS Id,"
    					+ " Participants.title                           AS Title,"
    					+ " Venues.gps_latitude                          AS Latitude,"
    					+ " Venues.gps_longitude                         AS Longitude,"
    					+ " Venues.title                                 AS VenueTitle,"
    					+ " Plays._id                                    AS PlayId,"
    					+ " Plays.venue_id                               AS VenueId,"
    					+ " Casts.date_start                             AS CastDateStart,"
    					+ " Casts.time_start                             AS CastTimeStart,"
    					+ " Casts.date_end                               AS CastDateEnd,"
    					+ " Casts.time_end                               AS CastTimeEnd,"
    					+ " DATETIME(Casts.date_start, Casts.time_start) AS DateTimeStart,"
    					+ " DATETIME(Casts.date_end, Casts.time_end)     AS DateTimeEnd"
    					+ " FROM "
    					+ " Participants,"
    					+ " Casts,"
    					+ " Plays,"
    					+ " Venues"
    					+ " WHERE "
    					+ " ("
    					+ " (DateTimeStart >= '%1$s' AND DateTimeStart <= DATETIME('%1$s', '+3 hour')) OR"
    					+ " (DateTimeEnd >= '%1$s' AND DateTimeEnd <= DATETIME('%1$s', '+3 hour')) OR"
    					+ " (DateTimeStart <= '%1$s' AND DateTimeEnd >= DATETIME('%1$s', '+3 hour'))"
    					+ " ) AND"
    					+ " Casts.participant_id = Participants._id AND"
    					+ " Casts.play_id = Plays._id AND"
    					+ " Plays.venue_id = Venues._id AND"
    					+ " Casts.date_start IS NOT NULL AND"
    					+ " Casts.time_start IS NOT NULL AND"
    					+ " Casts.date_end IS NOT NULL AND"
    					+ " Casts.time_end IS NOT NULL"
    					+ " ORDER BY "
    					+ " Casts.date_start,"
    					+ " Casts.time_start",
    					now);
    	
    	// A null cursor goes straight to returning null.
    	Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(c).getDatabase(), query);
    	if (cursor != null) {
    		while (cursor.moveToNext()) {
    			if (retval == null) {
    				retval = new ArrayList<WhatsonItem>();
    			}

    			// The item is added before its fields are filled; the list holds the same
    			// reference.
    			WhatsonItem item = new WhatsonItem();
    			retval.add(item);


    			item.startDate = android.support.v4.content.c.getDate(cursor, "CastDateStart");
    			item.startTime = android.support.v4.content.c.getTime(cursor, "CastTimeStart");
    			Date tempEndDate = android.support.v4.content.c.getDate(cursor, "CastDateEnd");
    			Date tempEndTime = android.support.v4.content.c.getTime(cursor, "CastTimeEnd");

    			item.id = android.support.v4.content.c.getInt(cursor, "Id");
    			item.title = android.support.v4.content.c.getString(cursor, "Title");
    			item.venueName = android.support.v4.content.c.getString(cursor, "VenueTitle");
    			// hasLocation is true only when both coordinates are non-null.
    			item.hasLocation = !android.support.v4.content.c.isNull(cursor, "Latitude") && !android.support.v4.content.c.isNull(cursor, "Longitude");

    			if (item.hasLocation) {
    				double latitude = android.support.v4.content.c.getDouble(cursor, "Latitude");
    				double longitude = android.support.v4.content.c.getDouble(cursor, "Longitude");
    			}

    		}

    		cursor.close();
    	}

    	if (retval != null) {
    		// The query already orders by date and time. This re-sorts with StartTimeComparator,
    		// so the final order follows WhatsonItem.compareStartTo.
    		Collections.sort(retval, new StartTimeComparator());
    	}

    	return retval;
    }
}

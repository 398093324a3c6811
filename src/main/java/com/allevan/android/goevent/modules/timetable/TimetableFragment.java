/*
 * Loads casts from SQLite and turns them into the grid, headers and adapters of a continuous
 * calendar. The mode is picked lazily from the fragment arguments. CONTINUOUS_Y groups casts into
 * one grid row per date with hour headers on the other axis, and CONTINUOUS_X into one grid row
 * per venue. getCalendarData builds and caches the DataStore and, while doing so, sets startTime,
 * endTime, firstDate, lastDate and todayColumn. getCellBinder and ScrollToNowListener read those
 * fields afterwards, so the data must be loaded before they are used.
 */
package com.allevan.android.goevent.modules.timetable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;
import com.allevan.android.primaverasound.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * This top-level fragment provides a Continuous Calendar View of events.
 */
public class TimetableFragment
    extends CalendarFragment
{
    // Arguments
    private int venueId;
    /**
     * Date filter from the arguments, set by getMode; package-visible so VenueClickListener can
     * pass the same date on to the per-venue view.
     */
    Date date;

    // Data stores
    private CalendarMode mode;
    /**
     * Built once by getCalendarData and reused by every later call, including the lookups done by
     * the click listeners.
     */
    private DataStore data;

    // Date range
    private Date startTime;
    /**
     * startTime and endTime are set only by addHourHeaders. startTime is the earliest cast start
     * rounded down to the hour, and endTime is the latest cast end, both as offsets from the
     * reference day.
     */
    private Date endTime;
    private Date firstDate;
    /**
     * firstDate comes from the first row read and lastDate from the latest cast end date; both are
     * handed to TimeRangeAdapter.
     */
    private Date lastDate;
    /**
     * Grid row index of today's date, or -1 when no loaded day matched today; ScrollToNowListener
     * passes it to scrollTo.
     */
    int todayColumn = -1;

    // Listeners
    private View.OnClickListener venueClickListener = new VenueClickListener(this);
    /**
     * The listeners only hold this fragment and read its data when clicked, so creating them here
     * loads nothing.
     */
    private View.OnClickListener eventClickListener = new EventClickListener(this);
    private CalendarInitializer scrollListener = new ScrollToNowListener(this);

    @Override
    public final CalendarMode getMode()
    {
        // The mode is resolved once from the arguments. Reading them also sets venueId and date,
        // which buildQuery relies on, so getCalendarData calls this first.
        if(mode == null)
        {
            Bundle args = getArguments();
            if(args != null)
            {
                // -1 stands for no venue filter in buildQuery and getScreenName.
                venueId = args.getInt("com.allevan.android.goevent.VENUE_ID", -1);
                date = (Date)args.getSerializable("com.allevan.android.goevent.DATE");

                CalendarMode mode = (CalendarMode)args.getSerializable("com.allevan.android.goevent.MODE");
                // An explicit MODE wins. Otherwise a date with no VENUE_ID gives CONTINUOUS_X,
                // while only a venue, both, or neither gives CONTINUOUS_Y.
                if(mode != null)
                {
                    // Intent explicitly states mode
                    this.mode = mode;
                }
                else if(date != null && venueId == -1)
                {
                    // Granular continuous-x mode
                    this.mode = CalendarMode.CONTINUOUS_X;
                }
                else
                {
                    // Continuous-y handles any case of just the date or just the venue
                    this.mode = CalendarMode.CONTINUOUS_Y;
                }
            }
        }
        return mode;
    }

    @Override
    protected final DataStore getCalendarData()
    {
        // Loading runs only while data is null, so a null result from a missing cursor is
        // attempted again on the next call.
        if(data == null)
        {
            switch(getMode())
            {
                case CONTINUOUS_X:
                    data = loadVenueData();
                    break;
                case CONTINUOUS_Y:
                default:
                    data = loadDayData();
                    break;
            }
        }
        return data;
    }

    /**
     * The ORDER BY matters to the loaders: they start a new grid row whenever DateId or VenueId
     * changes between consecutive rows. Sorting by date keeps each day contiguous, and within a
     * single date the venue sort keeps each venue contiguous. %2$s places COLLATE LOCALIZED after
     * both title sort keys.
     */
    private String buildQuery()
    {
        // Each filter adds a clause beginning with AND, so the text can follow the fixed join
        // conditions directly. With no filters it stays empty and every joined cast is returned.
        StringBuilder where = new StringBuilder();

        // Filter venue
        if(venueId != -1)
        {
            where.append(String.format(Locale.US, "AND Venues._id = %d ", venueId));
        }

        // Filter date
        if(date != null)
        {
            where.append(String.format(Locale.US, "AND Dates.date = date('%s') ", DateParser.formatDate(date)));
        }

        // Format the query with the dynamic where clause and the localized collation
        return String.format(Locale.US,
            // SELECT
            "SELECT "
            + " Dates._id             AS DateId, "
            + " Dates.date            AS Date, "
            + " Venues._id            AS VenueId, "
            + " Venues.title           AS VenueTitle, "
            + " Casts.date_start      AS CastDateStart, "
            + " Casts.time_start      AS CastTimeStart, "
            + " Casts.date_end        AS CastDateEnd, "
            + " Casts.time_end        AS CastTimeEnd, "
            + " Casts.participant_id  AS Id, "
            + " Participants.title     AS Title "
            // Tables
            + " FROM "
            + " Dates, Plays, Venues, Casts, Participants "
            // Joins
            + " WHERE "
            + " Plays.date_start = Dates.date "
            + " AND Plays.venue_id = Venues._id "
            + " AND Plays._id = Casts.play_id "
            + " AND Casts.participant_id = Participants._id "
            // Dynamic where clause
            + " %1$s "
            // ORDER by
            + " ORDER BY "
            + " Dates.date, "
            + " Venues.sort_order, "
            + " VenueTitle %2$s ASC, "
            + " Casts.date_start, "
            + " Casts.time_start, "
            + " Title %2$s ASC",
            where.toString(), "COLLATE LOCALIZED");
    }

    /**
     * Moves entries that start before the rounded first hour onto the next day. Example: an
     * earliest start of 20:00 gives a zero point of 20:00, so a cast stored at 01:00 falls below
     * it and becomes 25:00, after the evening casts. Reads startTime, so it must run after
     * addHourHeaders.
     */
    private void shiftPastTimes(DataStore data)
    {
        long zeroPoint = startTime.getTime();
        for(List<Object> view : data.getGrid())
        {
            for(Object item : view)
            {
                TimetableEntry entry = (TimetableEntry)item;
                if(entry.startTime < zeroPoint)
                {
                    entry.startTime += 86400000L;
                }
            }
        }
    }

    /**
     * Rounds minTime down to the hour and stores it as startTime, then adds one LabeledItem per
     * hour while below maxTime, keyed by the hour's millis cast to int. Example: minTime 20:30 and
     * maxTime 26:15 (02:15 next day) give startTime 20:00 and seven headers, 20:00 through 26:00.
     * endTime is maxTime, unrounded.
     */
    private void addHourHeaders(List<Object> items, long minTime, long maxTime)
    {
        Calendar hourCalendar = Calendar.getInstance(Locale.US);
        hourCalendar.setTimeInMillis(minTime);
        // Clearing these three fields drops everything below the hour, so the first header falls
        // on a full hour.
        hourCalendar.clear(Calendar.MINUTE);
        hourCalendar.clear(Calendar.SECOND);
        hourCalendar.clear(Calendar.MILLISECOND);
        startTime = hourCalendar.getTime();
        long hourMillis = hourCalendar.getTimeInMillis();
        // A single Date is reused to format every hour label.
        Date tempDate = new Date();
        for(; hourMillis < maxTime; hourMillis += 3600000L)
        {
            tempDate.setTime(hourMillis);
            items.add(new LabeledItem((int)hourMillis, DateUtils.format(getActivity(), DateFormat.HHh, tempDate)));
        }
        hourCalendar.setTimeInMillis(hourMillis);
        endTime = new Date(maxTime);
    }

    @Override
    public final ColumnAdapter getStartColumns()
    {
        // The rows list holds day headers in CONTINUOUS_Y and hour headers in CONTINUOUS_X, so the
        // top headers swap roles between modes. Only day headers get TodayHighlightRenderer, and
        // neither variant is clickable.
        ColumnAdapter columns;
        switch(getMode())
        {
            case CONTINUOUS_X:
                columns = new ColumnAdapter(getActivity(),
                    R.layout.calendar_column_unclickable_header,
                    new HeaderTextRenderer(),
                    getCalendarData().getRows(),
                    null);
                break;
            case CONTINUOUS_Y:
            default:
                columns = new ColumnAdapter(getActivity(),
                    R.layout.calendar_column_unclickable_centered_header,
                    new TodayHighlightRenderer(),
                    getCalendarData().getRows(),
                    null);
                break;
        }
        return columns;
    }

    @Override
    public final ColumnAdapter getStartRows()
    {
        // In CONTINUOUS_X the side headers are venues and use venueClickListener to open that
        // venue's view. In CONTINUOUS_Y they are hour headers drawn as plain text.
        ColumnAdapter columns;
        switch(getMode())
        {
            case CONTINUOUS_X:
                columns = new ColumnAdapter(getActivity(),
                    R.layout.calendar_row_header,
                    new HeaderCellBinder(),
                    getCalendarData().getColumns(),
                    venueClickListener);
                break;
            case CONTINUOUS_Y:
            default:
                columns = new ColumnAdapter(getActivity(),
                    R.layout.calendar_row_unclickable_header,
                    new HeaderTextRenderer(),
                    getCalendarData().getColumns(),
                    null);
                break;
        }
        return columns;
    }

    @Override
    protected final CalendarInitializer getDecorator()
    {
        // Returns the same ScrollToNowListener each time; it reads todayColumn, which is set while
        // loading.
        return scrollListener;
    }

    @Override
    public final GridCellAdapter getCellBinder()
    {
        // Arguments are evaluated left to right, so getCalendarData() runs, loading data if
        // needed, before startTime, endTime, firstDate and lastDate are read. Reading those fields
        // before that call would pass nulls on first use.
        return new TimeRangeAdapter(getActivity(),
            CalendarMode.CONTINUOUS_X.equals(getMode()) ? R.layout.calendar_content_continuous_x
                : R.layout.calendar_content_continuous_y,
            new ContentCellRenderer(),
            getCalendarData().getGrid(),
            startTime,
            endTime,
            firstDate,
            lastDate,
            eventClickListener);
    }

    private DataStore loadDayData()
    {
        // Builds the day-mode store: one grid row per date holding that date's entries, one
        // DatedEntry row header per date, and hour headers in the columns list. Returns null when
        // the query yields no cursor. With no rows the store stays empty and startTime is never
        // set.
        DataStore result = null;

        // Get the data from the dates and events tables
        String query = buildQuery();

        SQLiteDatabase db = SqliteDatabaseManager.getInstance(getActivity()).getDatabase();
        Cursor c = DateParser.rawQuery(db, query);

        // For each row back, determine which event cell it is part of
        if(c != null)
        {
            result = new DataStore();

            // Used to build the hours view list
            long minHour = Long.MAX_VALUE;
            long maxHour = Long.MIN_VALUE;

            // Loop parameters
            long dateMillis = 0;
            // Starts at 0, so the first valid row opens the first day as long as its DateId is not
            // 0.
            int lastDateId = 0;
            // Null until the first date change; holds the entries of the day being filled.
            List<Object> columnItems = null;

            // Today's date for comparison
            Date today = new Date();

            // Loop through each cast returned by the query
            if(c.moveToFirst())
            {
                Date castDateEnd;
                Date latestDateEnd = null;
                do
                {
                    // Handy items
                    Date castDateStart = android.support.v4.content.c.getDate(c, "CastDateStart");
                    Date castTimeStart = android.support.v4.content.c.getTime(c, "CastTimeStart");
                    castDateEnd = android.support.v4.content.c.getDate(c, "CastDateEnd");
                    Date castTimeEnd = android.support.v4.content.c.getTime(c, "CastTimeEnd");

                    // Assume the startTime occurs on the first day to make it easier to find the first date
                    if(firstDate == null)
                    {
                        // Taken from the first row read, before that row's fields are checked for
                        // null.
                        firstDate = castDateStart;
                    }

                    // Rows missing any start or end field are skipped entirely: they add no entry
                    // and do not affect grouping.
                    if(castDateStart != null && castTimeStart != null && castDateEnd != null
                        && castTimeEnd != null)
                    {
                        int currentDateId = android.support.v4.content.c.getInt(c, "DateId");
                        // A change of DateId closes the current day. The previous list is stored
                        // first, so grid row indexes follow date order.
                        if(currentDateId != lastDateId)
                        {
                            // Save the previous column
                            if(columnItems != null && columnItems.size() > 0)
                            {
                                result.addGridRow(columnItems);
                            }

                            // We have moved on to a new day
                            columnItems = new LinkedList<Object>();

                            // Add a header for the new day
                            Date columnDate = android.support.v4.content.c.getDate(c, "Date");
                            if(todayColumn == -1 && DateUtils.isSameDay(columnDate, today))
                            {
                                // The previous day has already been stored, so the count equals
                                // the index this day will get. Example: with two days stored it is
                                // 2.
                                todayColumn = result.getGridRowCount();
                            }
                            dateMillis = columnDate.getTime();
                            String label = DateUtils.format(getActivity(), DateFormat.EEEdMMMM, columnDate);
                            // selected marks the header that TodayHighlightRenderer draws
                            // highlighted.
                            boolean selected = DateUtils.isSameDay(columnDate, today);
                            result.addRow(new DatedEntry(currentDateId, columnDate, label, selected));
                            lastDateId = currentDateId;
                        }

                        // Create event and add to list
                        String startTime = DateUtils.format(getActivity(), DateFormat.HHmm, castTimeStart);
                        String endTime = DateUtils.format(getActivity(), DateFormat.HHmm, castTimeEnd);
                        // Capacity covers both times plus the three characters of the separator.
                        StringBuilder castTime = new StringBuilder(
                            startTime.length() + endTime.length() + 3);
                        castTime.append(startTime).append(" > ").append(endTime);
                        long castDuration;
                        // Example with times as millis of the day: 22:00 to 02:00 fails the before
                        // test, so duration = (86400000 - 79200000) + 7200000 = 14400000, four
                        // hours. Equal start and end also take the else branch and give 86400000.
                        if(castTimeStart.before(castTimeEnd))
                        {
                            // Event ends on the same day starts
                            castDuration = (castTimeEnd.getTime() - castTimeStart.getTime());
                        }
                        else
                        {
                            // Event finishes on next day, given legal time inputs, we can guarantee endTime.getTime() will return
                            // a time that is always <= 24hr. Thus this should always be >= 0
                            castDuration = (86400000L - castTimeStart.getTime())
                                + castTimeEnd.getTime();
                        }
                        TimetableEntry event = new TimetableEntry(
                            android.support.v4.content.c.getString(c, "Title"),
                            castTime.toString(),
                            castTimeStart.getTime(),
                            castDuration,
                            2,
                            android.support.v4.content.c.getInt(c, "Id"),
                            android.support.v4.content.c.getInt(c, "Id"));
                        columnItems.add(event);

                        // Example: a cast on the column's date running from 21:00 to 01:00 the
                        // next day gives a start offset of 21h and an end offset of 25h, because
                        // its end date is one day later.
                        minHour = Math.min(minHour, castDateStart.getTime() + castTimeStart.getTime()
                            - dateMillis);
                        maxHour = Math.max(maxHour, castDateEnd.getTime() + castTimeEnd.getTime()
                            - dateMillis);
                        // Keeps the latest end date across valid rows; it becomes lastDate.
                        if(latestDateEnd == null || castDateEnd.after(latestDateEnd))
                        {
                            latestDateEnd = castDateEnd;
                        }
                    }
                }
                while(c.moveToNext());

                // Save the date of last event
                lastDate = latestDateEnd;

                // Save the last column
                c.moveToLast();
                // The loop stores a day only when the next one begins, so the final day is stored
                // here. The cursor was first moved back to its last row because after the loop it
                // sits past the end.
                if(columnItems != null && columnItems.size() > 0)
                {
                    result.addGridRow(columnItems);

                    // Check whether the last day is today
                    Date columnDate = android.support.v4.content.c.getDate(c, "Date");
                    if(todayColumn == -1 && DateUtils.isSameDay(columnDate, today))
                    {
                        todayColumn = result.getGridRowCount();
                    }
                }

                // Columnise the hours across the top
                addHourHeaders(result.getColumns(), minHour, maxHour);

                // Shift times that occur before opening hours to next day
                shiftPastTimes(result);
            }
            c.close();
        }
        // The database handle is closed whether or not a cursor came back.
        db.close();
        return result;
    }

    private DataStore loadVenueData()
    {
        // Builds the venue-mode store: one grid row per venue with its entries, a LabeledItem
        // column header per venue, and hour headers in the rows list. Returns null when the query
        // yields no cursor.
        DataStore result = null;

        // Get the data from the dates and events tables
        String query = buildQuery();

        SQLiteDatabase db = SqliteDatabaseManager.getInstance(getActivity()).getDatabase();

        Cursor c = DateParser.rawQuery(db, query);
        // For each row back, determine which event cell it is part of
        if(c != null)
        {
            result = new DataStore();

            // Used to build the hours view list
            long minHour = Long.MAX_VALUE;
            long maxHour = Long.MIN_VALUE;
            // Latest valid end date in millis; the Long.MIN_VALUE seed means any valid row
            // replaces it.
            long castDateEndMillis = Long.MIN_VALUE;

            // 0 means no venue yet, so the first valid row with a non-zero VenueId starts the
            // first list.
            int lastVenueId = 0;
            List<Object> venueColumnItems = null;
            String lastVenue = null;
            // Loop through each cast returned by the query
            if(c.moveToFirst())
            {
                // Times are measured from the date of the first row
                long dateMillis = android.support.v4.content.c.getDate(c, "Date").getTime();
                do
                {
                    // Handy items
                    Date castDateStart = android.support.v4.content.c.getDate(c, "CastDateStart");
                    if(firstDate == null)
                    {
                        firstDate = castDateStart;
                    }
                    Date castTimeStart = android.support.v4.content.c.getTime(c, "CastTimeStart");
                    Date castDateEnd = android.support.v4.content.c.getDate(c, "CastDateEnd");
                    Date castTimeEnd = android.support.v4.content.c.getTime(c, "CastTimeEnd");

                    if(castDateStart != null && castTimeStart != null && castDateEnd != null && castTimeEnd != null)
                    {
                        int currentVenueId = android.support.v4.content.c.getInt(c, "VenueId");
                        // Grouping follows consecutive VenueId values and relies on the ORDER BY
                        // keeping each venue's rows together.
                        if(currentVenueId != lastVenueId)
                        {
                            // Save the previous column
                            if(venueColumnItems != null && venueColumnItems.size() > 0)
                            {
                                result.addGridRow(venueColumnItems);
                                // lastVenue still holds the previous venue's title here because it
                                // is updated only after this check, so the label matches the
                                // stored list.
                                result.addColumn(new LabeledItem(lastVenueId, lastVenue));
                            }

                            // We have moved on to a new venue
                            lastVenueId = currentVenueId;
                            venueColumnItems = new LinkedList<Object>();
                        }

                        // Remember the venue title for the column label
                        lastVenue = android.support.v4.content.c.getString(c, "VenueTitle");
                        String startTime = DateUtils.format(getActivity(), DateFormat.HHmm, castTimeStart);
                        String endTime = DateUtils.format(getActivity(), DateFormat.HHmm, castTimeEnd);
                        StringBuilder castTime = new StringBuilder(
                            startTime.length() + endTime.length() + 3);
                        castTime.append(startTime).append(" > ").append(endTime);
                        long castDuration;
                        // Same rule as the day loader: a start that is not before the end is
                        // treated as running into the next day.
                        if(castTimeStart.before(castTimeEnd))
                        {
                            // Event ends on the same day starts
                            castDuration = (castTimeEnd.getTime() - castTimeStart.getTime());
                        }
                        else
                        {
                            // Event finishes on next day, given legal time inputs, we can guarantee endTime.getTime() will return
                            // a time that is always <= 24hr. Thus this should always be >= 0
                            castDuration = (86400000L - castTimeStart.getTime())
                                + castTimeEnd.getTime();
                        }
                        TimetableEntry event = new TimetableEntry(
                            android.support.v4.content.c.getString(c, "Title"),
                            castTime.toString(),
                            castTimeStart.getTime(),
                            castDuration,
                            2,
                            android.support.v4.content.c.getInt(c, "Id"),
                            android.support.v4.content.c.getInt(c, "Id"));
                        venueColumnItems.add(event);

                        // Unlike the day loader, offsets are measured from the first row's date
                        // for every venue, so casts on later dates get larger offsets.
                        minHour = Math.min(minHour, castDateStart.getTime() + castTimeStart.getTime()
                            - dateMillis);
                        maxHour = Math.max(maxHour, castDateEnd.getTime() + castTimeEnd.getTime()
                            - dateMillis);
                        if(castDateEnd.getTime() > castDateEndMillis)
                        {
                            castDateEndMillis = castDateEnd.getTime();
                        }
                    }
                }
                while(c.moveToNext());

                // Save the date of last event
                lastDate = new Date(castDateEndMillis);

                // Save the last column
                if(venueColumnItems != null && venueColumnItems.size() > 0)
                {
                    // The final venue is stored here because no later id change follows it.
                    result.addGridRow(venueColumnItems);
                    result.addColumn(new LabeledItem(lastVenueId, lastVenue));
                }

                // Columnise the hours across the top
                addHourHeaders(result.getRows(), minHour, maxHour);

                // Shift times that occur before opening hours to next day
                shiftPastTimes(result);
            }
            c.close();
        }
        return result;
    }

    @Override
    public final String getScreenName()
    {
        // Builds a screen path from the arguments and also sets venueId as a side effect.
        // Examples: a date only gives /schedule/timeline/date/ plus the formatted date, venue 7
        // only gives /schedule/timeline/venue/7, and both give date-venue with the date before the
        // id. No arguments, or neither value, gives NO_ANALYTICS.
        if(getArguments() != null)
        {
            venueId = getArguments().getInt("com.allevan.android.goevent.VENUE_ID", -1);
            Date date = (Date)getArguments().getSerializable("com.allevan.android.goevent.DATE");
            if(venueId == -1 && date != null)
            {
                return String.format(Locale.US, "/schedule/timeline/date/%s", DateParser.formatDate(date));
            }
            if(venueId != -1)
            {
                if(date == null)
                {
                    return String.format(Locale.US, "/schedule/timeline/venue/%d", venueId);
                }
                return String.format(Locale.US, "/schedule/timeline/date-venue/%s/%d",
                    DateParser.formatDate(date),
                    venueId);
            }
        }
        return "NO_ANALYTICS";
    }
}

/*
 * Builds the timetable grid for the calendar base class from one SQLite query, in one of two
 * layouts. getMode reads the arguments once. getCalendarData then runs buildQuery and fills a
 * DataStore, either with one grid row per venue (CONTINUOUS_X) or with one grid row per festival
 * date (loadDailySchedule), and caches it. Both loaders end with addHourColumns, which sets
 * startTime and endTime, followed by shiftPastMidnight, which needs startTime. The adapter
 * getters, both click listeners and NowScrollListener read that cached store and the fields it
 * fills, so getCalendarData has to run first.
 */
package com.allevan.android.goevent.modules.timetable;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.StringResources;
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

public class TimetableFragment2 extends CalendarFragment {
    /**
     * Cached result of getCalendarData. It stays null when the query gives no cursor, so the next
     * call queries again.
     */
    private DataStore schedule;
    /**
     * Venue filter taken from the arguments. A value of -1 means buildQuery adds no venue
     * condition.
     */
    private int venueId;
    /**
     * Package-visible so VenueClickListener2 can pass it on. getMode fills it from the arguments.
     */
    Date date;
    /**
     * Start of the first hour column, floored to the hour by addHourColumns. shiftPastMidnight and
     * the cell adapter read it.
     */
    private Date startTime;
    private Date endTime;
    private CalendarMode mode;
    /**
     * Set once to the first non-null PlayDateStart in cursor order, including rows that are
     * skipped later for missing times.
     */
    private Date firstPlayDate;
    private Date lastPlayDate;
    /**
     * the index on the row model to show first.
     */
    int todayIndex = -1;

    private View.OnClickListener venueClickListener = new VenueClickListener2(this);

    private View.OnClickListener eventClickListener = new EventClickListener2(this);

    private CalendarInitializer scrollListener = new NowScrollListener(this);

    @Override
    public CalendarMode getMode() {
        // The mode is resolved only once. Without arguments it stays null and null is returned.
        if (mode == null) {
            Bundle args = getArguments();
            if (args != null) {
                venueId = args.getInt("com.allevan.android.goevent.VENUE_ID", -1);
                date = (Date)args.getSerializable("com.allevan.android.goevent.DATE");
                CalendarMode argMode = (CalendarMode)args.getSerializable("com.allevan.android.goevent.MODE");
                // An explicit MODE argument wins. Otherwise a date without a venue gives the
                // per-venue X layout. Every other combination, including a venue with a date,
                // gives the per-date Y layout.
                if (argMode != null)
                    mode = argMode;
                else if (date != null && venueId == -1)
                    mode = CalendarMode.CONTINUOUS_X;
                else
                    mode = CalendarMode.CONTINUOUS_Y;
            }
        }
        return mode;
    }

    @Override
    protected DataStore getCalendarData() {
        if (schedule == null) {
            switch (getMode()) {
                case CONTINUOUS_X:
                    // The offsets start at the extreme values, so the first valid play replaces
                    // both through min and max.
                    long startOffset = Long.MAX_VALUE;
                    long endOffset = Long.MIN_VALUE;
                    long lastEndDate = Long.MIN_VALUE;
                    LinkedList<Object> row = null;
                    // Holds the VenueId of the group being filled. When a row's VenueId differs
                    // from it, the previous group is closed.
                    int venueCursor = 0;
                    String titleCursor = null;
                    String query = buildQuery();
                    Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), query);
                    if (cursor != null) {
                        schedule = new DataStore();
                        if (cursor.moveToFirst()) {
                            // The first row's Date is the reference for every offset in this mode.
                            // A play dated on the next day therefore adds a full day of
                            // milliseconds to its offset.
                            Date dateCursor = c.getDate(cursor, "Date");
                            long dCursor = dateCursor.getTime();
                            do {
                                Date playStartDate = c.getDate(cursor, "PlayDateStart");
                                Date playStartTime = c.getTime(cursor, "PlayTimeStart");
                                Date playEndDate = c.getDate(cursor, "PlayDateEnd");
                                Date playEndTime = c.getTime(cursor, "PlayTimeEnd");
                                if (firstPlayDate == null)
                                    firstPlayDate = playStartDate;
                                // Rows missing any play date or time add nothing to the grid.
                                if (playStartDate == null || playStartTime == null || playEndDate == null || playEndTime == null) {
                                } else {
                                    int v = c.getInt(cursor, "VenueId");
                                    // The query sorts by date and then by venue, so each venue's
                                    // plays arrive together. At a change, the finished row and its
                                    // venue label are stored as a pair, which keeps grid rows and
                                    // venue columns at the same index.
                                    if (v != venueCursor) {
                                        if (row != null && row.size() > 0) {
                                            schedule.addGridRow(row);
                                            schedule.addColumn(new LabeledItem(venueCursor, titleCursor));
                                        }
                                        row = new LinkedList<Object>();
                                        venueCursor = v;
                                    }
                                    // This is read on every row, so the label stored at a venue
                                    // change is the title from the finished venue's last row.
                                    titleCursor = c.getString(cursor, "VenueTitle");

                                    StringBuilder sb = new StringBuilder(20);
                                    sb.append(DateUtils.format(getActivity(), DateFormat.HHmm, playStartTime));
                                    sb.append(" > ");
                                    sb.append(DateUtils.format(getActivity(), DateFormat.HHmm, playEndTime));

                                    long startTimeLong = playStartTime.getTime();
                                    long len;
                                    // When the end time is not after the start time, the play is
                                    // taken to cross midnight, with 86400000 ms as one day. For a
                                    // start of 22:00 and an end of 01:00, offset is 2 h and len is
                                    // 1 h + 2 h = 3 h.
                                    if (playStartTime.before(playEndTime))
                                        len  = playEndTime.getTime() - startTimeLong;
                                    else {
                                        long offset;
                                        offset = 86400000L - startTimeLong;
                                        len = (playEndTime.getTime() + offset);
                                    }

                                    String firstLine = c.getString(cursor, "Title");
                                    int id = c.getInt(cursor, "Id");

                                    row.add(new TimetableEntry(firstLine,
                                                               sb.toString(),
                                                               playStartTime.getTime(),
                                                               len,
                                                               0,
                                                               c.getInt(cursor, "Id"),
                                                               c.getInt(cursor, "Id")
                                                               ));

                                    // The offsets combine the date difference from dCursor with
                                    // the time, so they are measured on one continuous axis from
                                    // the first date.
                                    startOffset = Math.min(startOffset, playStartDate.getTime() - dCursor + playStartTime.getTime());
                                    endOffset = Math.max(endOffset, playEndDate.getTime() - dCursor + playEndTime.getTime());
                                    if (playEndDate.getTime() > lastEndDate)
                                    	lastEndDate = playEndDate.getTime();
                                }
                            } while (cursor.moveToNext());
                            lastPlayDate = new Date(lastEndDate);
                            // A venue is only stored when the next venue starts, so the last
                            // venue's row is stored here.
                            if (row != null && row.size() > 0) {
                                schedule.addGridRow(row);
                                schedule.addColumn(new LabeledItem(venueCursor, titleCursor));
                            }
                            // In this mode the hour labels go into the rows list, which
                            // getStartColumns shows as column headers, while the venues become row
                            // headers.
                            addHourColumns(schedule.getRows(), startOffset, endOffset);
                            // This must follow addHourColumns, which sets startTime.
                            shiftPastMidnight(schedule);
                        }
                        cursor.close();
                    }
                    break;
                default:
                    schedule = loadDailySchedule();
                    break;
            }
        }
        return schedule;
    }
	/**
	 * Builds the four strings that fill the %1$s to %4$s slots of TIMETABLE_GENERIC_SELECT: venue
	 * and date filters, serie, special flag, and the generic1 match.
	 */
	private String buildQuery() {
		StringBuilder builder = new StringBuilder();
    	if (venueId != -1) {
    		builder.append(String.format(Locale.US, "AND Venues._id = %d ", venueId));
    	}
    	if (date != null) {
    		// For serie 0, the time of day of the date argument decides the festival day. A time
    		// from 00:00 up to 06:30 selects the previous date, so 03:00 on the 15th lists the
    		// 14th. Other series match the date as given.
    		if (getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID") == 0)
    			builder.append(String.format(Locale.US, "AND ( CASE WHEN time('%s') >= time('00:00') AND time('%s') < time('06:30') THEN Dates.date = date('%s', '-1 day') ELSE Dates.date = date('%s') END)", DateParser.formatTime(date), DateParser.formatTime(date), DateParser.formatDate(date), DateParser.formatDate(date)));
    		else
    			builder.append(String.format(Locale.US, "AND Dates.date = date('%s') ", DateParser.formatDate(date)));
    	}
    	String heinekenClause;
    	// When the boolean extra is set, generic1 must equal a string read from the string
    	// resources. Otherwise generic1 must be NULL.
    	if (getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN")) {
    		heinekenClause = String.format(Locale.US, "AND Plays.generic1 = '%s'",StringResources.getInstance(getActivity().getApplicationContext()).getString(100024));
    	} else {
    		heinekenClause="AND Plays.generic1 IS NULL";
    	}
        // Serie 0 replaces the generic1 clause with a blank, so that flag has no effect for it.
        if (getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID") == 0) {
        	heinekenClause=" ";
    	}
    	String specialClause;
    	String serieClause;
    	if (getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID") == 0) {
    		// Serie 0 matches either of two serie ids parsed from string resources and drops the
    		// special filter. Integer.parseInt throws if either value is not a number. Any other
    		// serie is matched exactly, with special given as 1 or 0.
    		serieClause=String.format(Locale.US,"AND (Plays.serie_id = %d OR Plays.serie_id = %d)",Integer.parseInt(StringResources.getInstance(getActivity()).getString(100026)),Integer.parseInt(StringResources.getInstance(getActivity()).getString(100027)));
    		specialClause="";
        } else {
    		serieClause = String.format(Locale.US, "AND Plays.serie_id = %d",getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
    		specialClause=String.format(Locale.US, "AND Plays.special = %d",getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL") ? 1 : 0);
    	}
    	return String.format(Locale.US, TIMETABLE_GENERIC_SELECT,
    			builder.toString(),serieClause,specialClause,heinekenClause
    			);
	}
    /**
     * Move entries that start before the first hour column one day later, so
     * that plays after midnight follow the ones of the evening.
     */
    private void shiftPastMidnight(DataStore dataStore) {
        // Each entry's start is compared with the hour-floored startTime, so this must run after
        // addHourColumns. For example, with startTime at 18:00, an entry starting at 01:00 moves
        // to 25:00, after the evening plays.
        long startTimeLong = startTime.getTime();
        List<List<Object>> schedule2 = dataStore.getGrid();
        for (List<Object> list : schedule2) {
            for (Object object : list) {
                TimetableEntry event = (TimetableEntry)object;
                if (event.startTime < startTimeLong) {
                    event.startTime += 86400000L;
                }
            }
        }
    }

    /**
     * Add a LabeledItem to the given list for each hour between the given start
     * and end timestamps. Store the start and end times in #startTime and
     * #endTime.
     *
     * @param columns
     *            A mutable list of column header items, one for each hour.
     */
    private void addHourColumns(List<Object> columns, long startOffset, long endOffset) {
        // Calendar uses the default time zone, so the floor to the hour is taken in local time.
        Calendar cal = Calendar.getInstance(Locale.US);
        long msHour = 60 * 60 * 1000;
        cal.setTimeInMillis(startOffset);
        // move back to last hour
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        startTime = cal.getTime();
        long t = cal.getTimeInMillis();
        Date date = new Date();
        // The loop adds one label per started hour. A start offset of 18:30 floors to 18:00, and
        // with an end of 21:15 the loop adds labels for 18, 19, 20 and 21, stopping at 22:00.
        while (t < endOffset) {
        	date.setTime(t);
            columns.add(new LabeledItem((int)t,DateUtils.format(getActivity(), DateFormat.HHh, date)));
            t += msHour;
        }
        cal.setTimeInMillis(t);
        // endTime keeps the raw end offset and is not rounded up to the end of the last column.
        endTime = new Date(endOffset);
    }

    @Override
    public ColumnAdapter getStartColumns() {
        ColumnAdapter result;
        // The rows list holds hour labels in X mode and DatedEntry headers otherwise.
        // CenteredHeaderRenderer casts each item to DatedEntry, so it is only used for the second
        // case.
        switch (getMode()) {
            case CONTINUOUS_X:
                result = new ColumnAdapter(getActivity(),
                        R.layout.calendar_column_unclickable_header,
                        new HeaderTextRenderer(),
                        getCalendarData().getRows(), null);
                break;
            case CONTINUOUS_Y:
            default:
                result = new ColumnAdapter(getActivity(),
                        R.layout.calendar_column_unclickable_centered_header,
                        new CenteredHeaderRenderer(),
                        getCalendarData().getRows(), null);
                break;
        }
        return result;
    }

    @Override
    public ColumnAdapter getStartRows() {
        ColumnAdapter result;
        // Only the X layout's venue headers get a click listener, which opens that venue's own
        // timetable.
        switch (getMode()) {
            case CONTINUOUS_X:
                result = new ColumnAdapter(getActivity(),
                        R.layout.calendar_row_header,
                        new HeaderCellBinder(),
                        getCalendarData().getColumns(), venueClickListener);
                break;
            case CONTINUOUS_Y:
            default:
                result = new ColumnAdapter(getActivity(),
                        R.layout.calendar_row_unclickable_header,
                        new HeaderTextRenderer(),
                        getCalendarData().getColumns(), null);
                break;
        }
        return result;
    }

    @Override
    protected CalendarInitializer getDecorator() {
        return scrollListener;
    }

    @Override
    public GridCellAdapter getCellBinder() {
        // getCalendarData is called in the argument list before startTime, endTime, firstPlayDate
        // and lastPlayDate are read. Java evaluates arguments left to right, so on a first call
        // these fields are already filled.
        return new TimeRangeAdapter(getActivity(),
                CalendarMode.CONTINUOUS_X.equals(getMode())
                    ? R.layout.calendar_content_continuous_x
                    : R.layout.calendar_content_continuous_y,
                new ContentCellRenderer2(),
                getCalendarData().getGrid(),
                startTime, endTime,
                firstPlayDate,
                lastPlayDate,
                eventClickListener);
    }
	/**
	 * Per-date loader. It builds one grid row and one DatedEntry header per DateId, with the hour
	 * labels in the columns list, and returns null when the query gives no cursor.
	 */
	private DataStore loadDailySchedule() {
		DataStore result = null;
    
			String query = buildQuery();
			Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), query);
			if (cursor != null) {
				result = new DataStore();
				// 0 stands for "no date yet", so the first valid row opens a group unless its
				// DateId is 0.
				int dCursor = 0;
				LinkedList<Object> row = null;
				long startOffset = Long.MAX_VALUE;
				long endOffset = Long.MIN_VALUE;
				// refDate is the current group's date, so offsets here are measured from each
				// play's own festival date, not from the first date.
				long refDate = 0;
				Date today = new Date();
				if (cursor.moveToFirst()) {
					Date playEndDate = null;
					Date latestPlayEnd = null;
					do {
						Date playStartDate = c.getDate(cursor, "PlayDateStart");
						Date playStartTime = c.getTime(cursor, "PlayTimeStart");
						playEndDate = c.getDate(cursor, "PlayDateEnd");
						Date playEndTime = c.getTime(cursor, "PlayTimeEnd");
						if (firstPlayDate == null)
							firstPlayDate = playStartDate;
						if (playStartDate == null || playStartTime == null || playEndDate == null || playEndTime == null) {
						} else {
							int d = c.getInt(cursor, "DateId");
							if (d != dCursor) {
								if (row != null && row.size() > 0) {
									result.addGridRow(row);
								}
								row = new LinkedList<Object>();
								Date dateCursor = c.getDate(cursor, "Date");
								// The previous date's grid row was added just above, so the grid
								// count equals the index this date's row will get. Only the first
								// matching date sets todayIndex.
								if (todayIndex == -1 && DateUtils.isSameDay(dateCursor, today))
									todayIndex = result.getGridRowCount();
								refDate = dateCursor.getTime();
								String title = DateUtils.format(getActivity(), DateFormat.EEEdMMMM, dateCursor);
								boolean today2 = DateUtils.isSameDay(dateCursor, today);
								// The flag passed here is whether the date is today, and
								// CenteredHeaderRenderer's selected check decides the highlight.
								DatedEntry rowHeader = new DatedEntry(d, dateCursor, title, today2);
								result.addRow(rowHeader);
								dCursor = d;
							}
							StringBuilder sb = new StringBuilder(20);
							sb.append(DateUtils.format(getActivity(), DateFormat.HHmm, playStartTime));
							sb.append(" > ");
							sb.append(DateUtils.format(getActivity(), DateFormat.HHmm, playEndTime));
							long startTimeLong = playStartTime.getTime();
							long len;
							// The same midnight wrap is used as in the per-venue loader.
							if (playStartTime.before(playEndTime))
								len  = playEndTime.getTime() - startTimeLong;
							else {
								long offset;
								offset = 86400000L - startTimeLong;
								len = (playEndTime.getTime() + offset);
							}

							String firstLine = c.getString(cursor, "Title");
							int id = c.getInt(cursor, "Id");

							row.add(new TimetableEntry(firstLine,
									sb.toString(),
									playStartTime.getTime(),
									len,
									0,
									c.getInt(cursor, "Id"),
									c.getInt(cursor, "Id")));

							// A play after midnight includes the day difference in its offsets.
							// Starting the day after its date at 01:00 gives one day plus 01:00,
							// which pushes endOffset past 24 h so the hour columns continue after
							// midnight.
							startOffset = Math.min(startOffset, playStartDate.getTime() - refDate + playStartTime.getTime());
							endOffset = Math.max(endOffset, playEndDate.getTime() - refDate + playEndTime.getTime());
							if (latestPlayEnd == null || playEndDate.after(latestPlayEnd))
								latestPlayEnd = playEndDate;

						}
					} while (cursor.moveToNext());
					// Latest end date of the rows read, not the end date of the last row.
					this.lastPlayDate = latestPlayEnd;
					// The loop leaves the cursor past the end, so it is moved back to read the
					// last row's Date.
					cursor.moveToLast();
					if (row != null && row.size() > 0) {
						// A date is only stored when the next one starts, so the last date's row
						// is stored here.
						result.addGridRow(row);
						Date dateCursor = c.getDate(cursor, "Date");
						if (todayIndex == -1 && DateUtils.isSameDay(dateCursor, today))
							todayIndex = result.getGridRowCount();
					}
					// Here the columns list gets the hour labels, because getStartRows shows that
					// list as row headers.
					addHourColumns(result.getColumns(), startOffset, endOffset);
					shiftPastMidnight(result);
				}
				cursor.close();
			}
		
		return result;
	}
	
    /**
     * A festival day runs from 06:30 to 06:30. A play belongs to a date if it starts that day at
     * or after 06:30, or starts on the next day before 06:30.
     */
    private static final String TIMETABLE_GENERIC_SELECT =
        "SELECT "
            + " Plays.event_id    AS Id, "
            + " Events.title       AS Title, "
            + " Dates._id         AS DateId, "
            + " Dates.date        AS Date, "
            + " Venues._id        AS VenueId, "
            + " Venues.title       AS VenueTitle, "
            + " Plays.date_start  AS PlayDateStart, "
            + " Plays.time_start  AS PlayTimeStart, "
            + " Plays.date_end    AS PlayDateEnd, "
            + " Plays.time_end    AS PlayTimeEnd," +
            " CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS VirtualPlayDateStart"
            + " FROM "
            + " Dates, Plays, Venues, Events "
            + " WHERE "
            + " ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) OR ( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) AND Plays.venue_id = Venues._id "
            + " AND Plays.event_id = Events._id %1$s %2$s %3$s %4$s ORDER BY  Dates.date,  Venues.sort_order,  Venues.title COLLATE LOCALIZED ASC,  Plays.date_start,  Plays.time_start,  Title COLLATE LOCALIZED ASC";
	
	@Override
	public String getScreenName() {
		// Without arguments, or with neither a date nor a venue, the name stays NO_ANALYTICS.
		String screenName = "NO_ANALYTICS";
		Bundle args = getArguments();
		if (args != null) {
	        // This also overwrites the venueId field with the same argument getMode reads.
	        venueId = args.getInt("com.allevan.android.goevent.VENUE_ID", -1);
			Date date = (Date)args.getSerializable("com.allevan.android.goevent.DATE");
			
	        // For example, venue 12 with no date gives /schedule/timeline/venue/12, and a date
	        // with no venue uses the date path with the formatted date.
	        if (date == null && venueId == -1) {
	        } else if (venueId == -1) {
	        	screenName = String.format(Locale.US, "/schedule/timeline/date/%s", DateParser.formatDate(date));
	        } else if (date == null) {
	        	screenName = String.format(Locale.US, "/schedule/timeline/venue/%d", venueId);
	        } else {
	        	screenName = String.format(Locale.US, "/schedule/timeline/date-venue/%s/%d", DateParser.formatDate(date), venueId);
	        }
		}
		return screenName;
	}
}

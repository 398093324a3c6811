/*
 * Builds a discrete timetable grid with one row of data per day and one column per venue, each
 * cell listing the start times and titles of that venue's plays on that day. getCalendarData runs
 * one SQL query filtered by the fragment's series, special and HEINEKEN arguments, folds the
 * result rows into a DataStore, prunes days and venues without labelled plays, and caches the
 * result. Each adapter and decorator getter calls it first, so the grid, maxPlaysPerCell and
 * todayColumnIndex are set before use. Taps on day headers, venue headers and cells go to three
 * listeners that read the same cached store back to open a detail fragment.
 */
package com.allevan.android.goevent.modules.timetable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TimetableGridFragment2 extends CalendarFragment
{
    private static final String TAG = TimetableGridFragment2.class.getSimpleName();

    /**
     * Position of today's day among the pruned rows, or -1 when today is not among them; set as a
     * side effect of building the grid and read by getDecorator.
     */
    private int todayColumnIndex = -1;
    /**
     * Largest number of labelled plays found in any single cell, handed to the cell adapter; it
     * only grows while the grid is built.
     */
    private int maxPlaysPerCell = 0;
    /**
     * Cached grid, built by the first getCalendarData call that succeeds; it stays null after a
     * null cursor or a failed read, so the next call runs the query again.
     */
    private DataStore gridData;

    /**
     * The listeners only keep this fragment and look their data up through getCalendarData when
     * tapped, so they can be created before the grid exists.
     */
    private View.OnClickListener cellClickListener = new VenueDayClickListener( this );
    private View.OnClickListener dateHeaderClickListener = new DateHeaderClickListener2( this );
    private View.OnClickListener venueHeaderClickListener = new VenueHeaderClickListener2( this );

    @Override
    public final CalendarMode getMode()
    {
        return CalendarMode.DISCRETE;
    }

    @Override
    public final DataStore getCalendarData()
    {
        if ( gridData == null )
        {
            SQLiteDatabase database = SqliteDatabaseManager.getInstance( getActivity() ).getDatabase();

            // HEINEKEN true keeps only plays whose generic1 equals string resource 100024; false
            // keeps only plays with no generic1, so the two modes never show the same play.
            String heiniken = getArguments().getBoolean( "com.allevan.android.goevent.extra.HEINEKEN" ) ? String.format(
                    Locale.US, "AND Plays.generic1 = '%s'",
                    StringResources.getInstance( getActivity().getApplicationContext() ).getString( 100024 ) )
                                                                                             : "AND Plays.generic1 IS NULL";

            // Series id 0 means both series whose ids are stored as string resources 100026 and
            // 100027; Integer.parseInt throws NumberFormatException if either is not a number, and
            // that throw is outside the try below. Any other id matches that series alone.
            String series = getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) == 0 ? String.format( Locale.US,
                    "AND (Plays.serie_id = %d OR Plays.serie_id = %d)",
                    Integer.parseInt( StringResources.getInstance( getActivity() ).getString( 100026 ) ),
                    Integer.parseInt( StringResources.getInstance( getActivity() ).getString( 100027 ) ) )
                                                                                         : String.format(
                            Locale.US, "AND Plays.serie_id = %d",
                            getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) );

            // The special filter applies only when a single series is chosen; with series 0,
            // special and regular plays are both kept. The three fragments are spliced into the
            // join's ON clause as %1$s series, %2$s special and %3$s heineken.
            String special = getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) == 0 ? "" : String.format( Locale.US,
                    "AND Plays.special = %d", getArguments().getBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL" ) ? 1 : 0 );

            // Plays starting before 06:30 are listed under the previous day
            Cursor cursor = DateParser.rawQuery( database, String.format( Locale.US,
                                    "SELECT "
                                    + " Events._id          AS Id, "
                                    + " Events.title       AS Title, "
                                    + " Dates._id         AS DateId, "
                                    + " Dates.date        AS Date, "
                                    + " Venues._id        AS VenueId, "
                                    + " Venues.title       AS VenueTitle, "
                                    + " Plays._id         AS PlayId, "
                                    + " Plays.date_start  AS PlayDateStart, "
                                    + " Plays.time_start  AS PlayTimeStart, "
                                    + " Plays.date_end    AS PlayDateEnd, "
                                    + " Plays.time_end    AS PlayTimeEnd, "
                                    + "CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS VirtualPlayDateStart"
                                    + " FROM "
                                    + " Dates, Venues "
                                    + " LEFT OUTER JOIN Plays "
                                    + " ON  ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) OR ( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) AND Plays.venue_id = Venues._id %1$s %2$s %3$s LEFT OUTER JOIN Events "
                                    + " ON Plays.event_id = Events._id "
                                    + " ORDER BY "
                                    + " Dates.date, "
                                    + " Venues.sort_order, "
                                    + " Venues.title COLLATE LOCALIZED ASC, "
                                    + " Plays.sort_order, Plays.date_start, "
                                    + " Plays.time_start, "
                                    + " Title COLLATE LOCALIZED ASC", series, special, heiniken ) );
            // The query pairs every date with every venue and left-joins the plays of that virtual
            // day: a play dated the next calendar day before 06:30 counts toward the current date,
            // so a 01:15 start on the 2nd lands in the 1st's row. Because the filters sit inside
            // ON, a pair whose plays are all filtered out still yields one row without a play, so
            // every date/venue pair reaches the loop.
            if ( cursor != null )
            {
                // Today is the day that DateUtils.isSameDay matches against the date DateManager
                // returns for the current moment.
                Date lateDate = DateManager.getInstance( getActivity() ).findLateDate( new Date() );

                DataStore calendarData = new DataStore();

                // A lookup runs only when a row's id differs from the previous row's, which skips
                // the map reads while consecutive rows share a date or venue.
                int previousDateId = 0;
                int previousVenueId = -1;

                // columnLookup maps a date id to its row index, and rowLookup maps a venue id to
                // its column index; a venue met again on a later date reuses the column made on
                // its first date.
                SparseArray<Integer> columnLookup = new SparseArray<>();
                SparseArray<Integer> rowLookup = new SparseArray<>();

                // Current row and column index, carried over from earlier result rows while the
                // ids do not change.
                Integer entryIndex = 0;
                Integer columnIndex = 0;
                DatedEntry todayEntry = null;

                if ( cursor.moveToFirst() )
                {
                    try
                    {
                        do
                        {
                            int dateId = c.getInt( cursor, "DateId" );
                            int venueId = c.getInt( cursor, "VenueId" );
                            int playId = c.getInt( cursor, "PlayId" );

                            Date date = c.getDate( cursor, "Date" );
                            String venueTitle = c.getString( cursor, "VenueTitle" );

                            if ( previousDateId != dateId )
                            {
                                entryIndex = columnLookup.get( dateId );

                                // A new date appends an empty grid row and a DatedEntry together,
                                // which keeps rows and grid aligned index for index, as
                                // removeEmptyDays requires.
                                if ( entryIndex == null )
                                {
                                    boolean isToday = DateUtils.isSameDay( date, lateDate );

                                    calendarData.addGridRow( new ArrayList<>() );
                                    DatedEntry dayEntry = new DatedEntry( dateId, date,
                                            DateUtils.format( getActivity(), DateFormat.EEEdMMMM, date ),
                                            isToday );
                                    calendarData.addRow( dayEntry );
                                    entryIndex = calendarData.getRowCount() - 1;
                                    // todayEntry keeps its earlier value unless this date is
                                    // today.
                                    todayEntry = isToday ? dayEntry : todayEntry;
                                    columnLookup.put( dateId, entryIndex );
                                }
                            }

                            if ( previousVenueId != venueId )
                            {
                                columnIndex = rowLookup.get( venueId );

                                if ( columnIndex == null )
                                {
                                    calendarData.addColumn( new LabeledItem( venueId, venueTitle ) );
                                    columnIndex = calendarData.getColumnCount() - 1;
                                    rowLookup.put( venueId, columnIndex );
                                }

                                previousVenueId = venueId;
                            }

                            // Cells are addressed as (day row, venue column); a pair seen before
                            // returns the cell that already holds its earlier plays.
                            TimetableCell cell = (TimetableCell) calendarData.getCell( entryIndex, columnIndex );

                            if ( cell == null )
                            {
                                // A pair without a play stores a null cell; with the left join,
                                // such a pair yields a single result row and is not visited again.
                                cell = playId != 0 ? new TimetableCell( date, venueId, venueTitle ) : null;
                                calendarData.insertCell( cell, entryIndex, columnIndex );
                            }

                            // Plays with an empty or missing event title add no label, so a cell
                            // holding only such plays counts as empty when days and venues are
                            // pruned.
                            if ( playId != 0 && !TextUtils.isEmpty( c.getString( cursor, "Title" ) ) )
                            {
                                CellLabels entryGroup = new CellLabels();
                                String startTime = c.getString( cursor, "PlayTimeStart" );
                                // The label title is PlayTimeStart parsed as a time and
                                // re-formatted with the HHmm format; the subtitle is the event
                                // title.
                                entryGroup.title = DateUtils.format( getActivity(), DateFormat.HHmm,
                                        DateParser.parseTime( startTime ) );
                                entryGroup.subtitle = c.getString( cursor, "Title" );
                                cell.labels.add( entryGroup );

                                if ( maxPlaysPerCell < cell.labels.size() )
                                {
                                    maxPlaysPerCell = cell.labels.size();
                                }
                            }

                            previousDateId = dateId;
                        }
                        while ( cursor.moveToNext() );
                    }
                    catch ( Exception e )
                    {
                        // On any failure the cursor is closed and null is returned without
                        // caching, so the whole query runs again on the next call.
                        cursor.close();
                        Log.e( TAG, "error", e );
                        return null;
                    }
                }

                cursor.close();
                // removeEmptyVenues reads the day count after this pruning, so it visits only the
                // grid rows that remain.
                gridData = removeEmptyVenues( removeEmptyDays( calendarData ) );
                if ( todayEntry != null )
                {
                    // indexOf gives -1 when today's day was pruned for having no plays, which
                    // leaves getDecorator without a scroll offset.
                    todayColumnIndex = gridData.getRows().indexOf( todayEntry );
                }
            }
        }

        return gridData;
    }

    /**
     * Marks a day valid when at least one venue cell holds a label, then drops invalid days from
     * both the row list and the grid by walking each beside a flag iterator. Example: with three
     * days where only the middle one is empty, the flags are [true, false, true], and index 1 goes
     * from rows and grid alike. Returns the store it was given.
     */
    @SuppressWarnings( "unchecked" )
    private static DataStore removeEmptyDays( DataStore dataStore )
    {
        int dayNum = dataStore.getRows().size();
        int venueNum = dataStore.getColumns().size();
        List<Boolean> validDays = new ArrayList<>( dayNum );

        for ( int day = 0; day < dayNum; day++ )
        {
            boolean isEmpty = true;

            for ( int venue = 0; venue < venueNum; venue++ )
            {
                TimetableCell cell = (TimetableCell) dataStore.getCell( day, venue );

                if ( cell != null && cell.labels.size() > 0 )
                {
                    isEmpty = false;
                    break;
                }
            }

            validDays.add( !isEmpty );
        }

        Iterator<Object> dayIterator = dataStore.getRows().iterator();
        Iterator<Boolean> validDayIterator = validDays.iterator();

        while ( validDayIterator.hasNext() && dayIterator.hasNext() )
        {
            dayIterator.next();
            if ( !validDayIterator.next() )
            {
                dayIterator.remove();
            }
        }

        Iterator<List<Object>> gridIterator = dataStore.getGrid().iterator();
        Iterator<Boolean> validGridDayIterator = validDays.iterator();

        while ( validGridDayIterator.hasNext() && gridIterator.hasNext() )
        {
            gridIterator.next();

            if ( !validGridDayIterator.next() )
            {
                gridIterator.remove();
            }
        }

        return dataStore;
    }

    /**
     * Same pattern per venue: a venue is kept if a cell under it on any day has a label. Its
     * header is removed from the columns list and its cell from each day's grid row, so every grid
     * row keeps one entry per remaining column.
     */
    @SuppressWarnings( "unchecked" )
    private static DataStore removeEmptyVenues( DataStore dataStore )
    {
        int venueNum = dataStore.getColumns().size();
        int dayNum = dataStore.getRows().size();
        List<Boolean> validVenues = new ArrayList<>( venueNum );

        for ( int venue = 0; venue < venueNum; venue++ )
        {
            boolean isEmpty = true;

            for ( int day = 0; day < dayNum; day++ )
            {
                TimetableCell cell = (TimetableCell) dataStore.getCell( day, venue );

                if ( cell != null && cell.labels.size() > 0 )
                {
                    isEmpty = false;
                    break;
                }
            }

            validVenues.add( !isEmpty );
        }

        Iterator<Object> venueIterator = dataStore.getColumns().iterator();
        Iterator<Boolean> validIterator = validVenues.iterator();

        while ( validIterator.hasNext() && venueIterator.hasNext() )
        {
            venueIterator.next();

            if ( !validIterator.next() )
            {
                venueIterator.remove();
            }
        }

        // dayNum was taken after removeEmptyDays, so it matches the grid rows still present.
        for ( int i = 0; i < dayNum; i++ )
        {
            validIterator = validVenues.iterator();
            venueIterator = dataStore.getGridRow( i ).iterator();

            while ( validIterator.hasNext() && venueIterator.hasNext() )
            {
                venueIterator.next();

                if ( !validIterator.next() )
                {
                    venueIterator.remove();
                }
            }
        }

        return dataStore;
    }

    /**
     * Day headers come from the store's rows and are laid out as the grid's starting columns,
     * wired to the day header listener.
     */
    @Override
    public final ColumnAdapter getStartColumns()
    {
        DataStore calendarData = getCalendarData();
        return new ColumnAdapter( getActivity(), R.layout.calendar_column_header, new CalendarHeaderAdapter(),
                calendarData.getRows(), dateHeaderClickListener );
    }

    /**
     * Venue headers come from the store's columns and are laid out as starting rows, wired to the
     * venue header listener.
     */
    @Override
    public final ColumnAdapter getStartRows()
    {
        DataStore calendarData = getCalendarData();
        return new ColumnAdapter( getActivity(), R.layout.calendar_row_header, new HeaderCellBinder(),
                calendarData.getColumns(), venueHeaderClickListener );
    }

    /**
     * getCalendarData runs first, so maxPlaysPerCell holds its final value before this package's
     * DiscreteCellAdapter is built; the adapter package's DiscreteCellAdapter of the same name
     * wraps it around the grid cells.
     */
    @Override
    public final GridCellAdapter getCellBinder()
    {
        DataStore calendarData = getCalendarData();
        return new com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter( getActivity(), new DiscreteCellAdapter( getActivity(), maxPlaysPerCell ), calendarData.getGrid(), cellClickListener );
    }

    /**
     * getCalendarData is called only for its side effect of setting todayColumnIndex; when today
     * is not in the grid, no decorator is returned.
     */
    @Override
    public final CalendarInitializer getDecorator()
    {
        getCalendarData();
        return todayColumnIndex != -1 ? new ScrollOffsetter( todayColumnIndex ) : null;
    }

    @Override
    public final String getScreenName()
    {
        return "/schedule/grid";
    }
}

package com.allevan.android.goevent.modules.timetable;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Displays a Grid Timetable, which is a representation of the concerts
 * grouped by the event days and the stages.
 * 
 * @see TimetableFragment
 */
public class TimetableGridFragment extends CalendarFragment {
	
	private static final String TAG = TimetableGridFragment.class.getSimpleName();
	
	private DataStore gridData;
	private int nowColumn = -1;
	
	private int maxCastCount = 0;
	
	/**
	 * The listener called when a cell is clicked.
	 */
	private View.OnClickListener cellClickListener = new GridCellClickListener(this);

	/**
	 * The listener called when a date header is clicked.
	 */
	private View.OnClickListener dateHeaderClickListener = new DateHeaderClickListener(this);

	/**
	 * The listener called when a venue header is clicked.
	 */
	private View.OnClickListener venueHeaderClickListener = new VenueHeaderClickListener(this);
	
	@Override
	public final CalendarMode getMode() {
		return CalendarMode.DISCRETE;
	}

	@Override
	public final DataStore getCalendarData() {
		// Cache the data so we do not have to execute that all the time
		if (gridData == null) {
			
			// Fetching the raw data from the database
			SQLiteDatabase db = SqliteDatabaseManager.getInstance(getActivity()).getDatabase();
			// Dates and Venues are cross-joined, so every date/venue pair yields at least one row
			// even without a play. The ordering groups rows by date, then venue, which the new-day
			// and new-venue checks below rely on.
			String query =
					"SELECT " +
							" Participants._id      AS Id, " +
							" Participants.title     AS Title, " +
							" Dates._id             AS DateId, " +
							" Dates.date            AS Date, " +
							" Venues._id            AS VenueId, " +
							" Venues.title           AS VenueTitle, " +
							" Plays._id             AS PlayId, " +
							" Casts.date_start      AS CastDateStart, " +
							" Casts.time_start      AS CastTimeStart, " +
							" Casts.date_end        AS CastDateEnd, " +
							" Casts.time_end        AS CastTimeEnd " +
							"FROM " +
							" Dates, Venues " +
							" LEFT OUTER JOIN Plays " +
							" ON Plays.date_start = Dates.date AND Plays.venue_id = Venues._id " +
							" LEFT OUTER JOIN Casts " +
							" ON Plays._id = Casts.play_id " +
							" LEFT OUTER JOIN Participants " +
							" ON Casts.participant_id = Participants._id " +
							" ORDER BY " +
							" Dates.date, " +
							" Venues.sort_order, " +
							" Venues.title COLLATE LOCALIZED ASC, " +
							" Casts.sort_order, Casts.date_start, " +
							" Casts.time_start, " +
							" Title COLLATE LOCALIZED ASC";
			Cursor c = DateParser.rawQuery(db, query);

			// If no data found
			if (c == null) {
				// No cursor means nothing is cached, so the query runs again on the next call.
				return null;
			}

			// Getting the current day
			Date now = DateManager.getInstance(getActivity()).findFestivalDate(new Date());

			gridData = new DataStore();
			// These hold the ids of the previous cursor row. The index maps are consulted only
			// when an id changes.
			int lastDateId = 0;
			int lastVenueId = -1;

			// Venue ids repeat under every date, so these maps make sure each date gets one row
			// and each venue one column, however often the ids come back.
			SparseArray<Integer> dateIndexes = new SparseArray<Integer>();
			SparseArray<Integer> venueIndexes = new SparseArray<Integer>();

			Integer indexTable = 0;
			Integer indexBand = 0;
			DatedEntry selectedEntry = null;

			// Filling the model from the cursor
			if (c.moveToFirst()) {
				do {
					try {

						int dateId = android.support.v4.content.c.getInt(c, "DateId");
						Date date = android.support.v4.content.c.getDate(c, "Date");

						// If it's a new day, add a new row
						if (lastDateId != dateId) {
							lastDateId = dateId;
							indexTable = dateIndexes.get(lastDateId);

							if (indexTable == null) {

								// Marks the row of the current festival day. Its header is
								// highlighted and the view scrolls to it.
								boolean selected = DateUtils.isSameDay(date, now);

								gridData.addGridRow(new ArrayList<Object>());
								DatedEntry dateEntry = new DatedEntry(dateId, date, DateUtils.format(getActivity(), DateFormat.EEEdMMMM, date), selected);
								gridData.addRow(dateEntry);
								indexTable = gridData.getRowCount() - 1;

								if (selected) {
									selectedEntry = dateEntry;
								}

								dateIndexes.put(lastDateId, indexTable);
							}
						}

						// If it's a new venue, add a new column
						int venueId = android.support.v4.content.c.getInt(c, "VenueId");
						String venue = android.support.v4.content.c.getString(c, "VenueTitle");
						// A PlayId of 0 is treated as a date/venue pair with no play.
						boolean hasPlay = android.support.v4.content.c.getInt(c, "PlayId") != 0;
						if (lastVenueId != venueId) {
							lastVenueId = venueId;
							indexBand = venueIndexes.get(lastVenueId);

							if (indexBand == null) {
								gridData.addColumn(new LabeledItem(venueId, venue));
								indexBand = gridData.getColumnCount() - 1;

								venueIndexes.put(lastVenueId, indexBand);
							}
						}

						// Getting or adding the cell in the grid
						TimetableCell gridViewCell = (TimetableCell) gridData.getCell(indexTable, indexBand);
						// A cell is created only for the first row of a date/venue pair. Pairs
						// without a play get a null cell, which keeps positions in the grid row
						// filled.
						if (gridViewCell == null) {
							if (hasPlay) {
								gridViewCell = new TimetableCell(date, venueId, venue);
								gridData.insertCell(gridViewCell, indexTable, indexBand);
							}
							else {
								gridData.insertCell(null, indexTable, indexBand);
							}
						}

						// Showing casts only if there's also a play
						if (hasPlay) {

							// Showing only if there is a cast
							String castTitle = android.support.v4.content.c.getString(c, "Title");
							if (!TextUtils.isEmpty(castTitle)) {

								// Transform the raw date/time into a more user-friendly one
								CellLabels label = new CellLabels();

								String rawStart = android.support.v4.content.c.getString(c, "CastTimeStart");
								// The cell label's title is the cast's start time formatted as
								// hours and minutes. Its subtitle is the participant title.
								label.title = DateUtils.format(getActivity(), DateFormat.HHmm, DateParser.parseTime(rawStart));
								label.subtitle = android.support.v4.content.c.getString(c, "Title");

								gridViewCell.labels.add(label);

								// Tracks the largest label count of any cell. It sets how many
								// label slots every cell inflates.
								if (maxCastCount < gridViewCell.labels.size()){
									maxCastCount = gridViewCell.labels.size();
								}
							}
						}
					}
					catch (Exception e) {
						// On any row failure the cursor is closed and nothing is cached, so the
						// next call starts over.
						c.close();
						Log.e(TAG, "error", e);
						// Do not keep the partially filled model in the cache
						gridData = null;
						return null;
					}
				} while (c.moveToNext());
			}

			c.close();

			// Removing empty dates and venues
			gridData = removeEmptyVenues(removeEmptyDates(gridData));

			// Locate the current festival day among the remaining rows
			nowColumn = gridData.getRows().indexOf(selectedEntry);
		}

		return gridData;
	}

	/**
	 * Loops on all the rows and remove the empty one.
	 * 
	 * @see TimetableGridFragment#removeEmptyVenues(DataStore)
	 */
	private static DataStore removeEmptyDates(DataStore data) {

		int rowCount = data.getRows().size();
		int colCount = data.getColumns().size();

		// Holds one flag per row: true when any cell in that date has at least one label.
		List<Boolean> tempRows = new ArrayList<Boolean>(rowCount);

		for (int i = 0; i < rowCount; ++i) {
			boolean hasVenue = false;
			for (int j = 0; j < colCount; ++j) {
				TimetableCell cell = (TimetableCell) data.getCell(i, j);
				if (cell != null && cell.labels.size() > 0) {
					hasVenue = true;
					break;
				}
			}

			tempRows.add(hasVenue);
		}

		// Removing empty rows

		Iterator<?> iterRow = data.getRows().iterator();
		Iterator<Boolean> iterMatch = tempRows.iterator();
		while (iterMatch.hasNext() && iterRow.hasNext()) {
			iterRow.next();
			if (!iterMatch.next()){
				iterRow.remove();
			}
		}

		// Removing the matching grid rows

		Iterator<List<Object>> iterGridRow = data.getGrid().iterator();
		Iterator<Boolean> iterMatch2 = tempRows.iterator();
		while (iterMatch2.hasNext() && iterGridRow.hasNext()) {
			iterGridRow.next();
			if (!iterMatch2.next()){
				iterGridRow.remove();
			}
		}

		return data;
	}

	/**
	 * Loops on all the columns and remove the empty one. <br/>
	 * Note that it is very similar to the remove row method but swapping the
	 * {@code rows} & {@code columns} variables for better understanding of the process.
	 * 
	 * @see TimetableGridFragment#removeEmptyDates(DataStore)
	 */
	private static DataStore removeEmptyVenues(final DataStore data) {

		int colCount = data.getColumns().size();
		int rowCount = data.getRows().size();

		// Holds one flag per column: true when any date has at least one label for that venue.
		List<Boolean> tempRows = new ArrayList<Boolean>(colCount);

		for (int i = 0; i < colCount; ++i) {
			boolean hasDate = false;
			for (int j = 0; j < rowCount; ++j) {
				TimetableCell cell = (TimetableCell) data.getCell(j, i);
				if (cell != null && cell.labels.size() > 0) {
					hasDate = true;
					break;
				}
			}

			tempRows.add(hasDate);
		}
		// Removing empty columns
		Iterator<?> iterColumn = data.getColumns().iterator();
		Iterator<Boolean> iterMatch = tempRows.iterator();
		while (iterMatch.hasNext() && iterColumn.hasNext()) {
			iterColumn.next();
			if (!iterMatch.next()){
				iterColumn.remove();
			}
		}

		// Removing the matching cells of each grid row
		for (int i = 0; i < rowCount; ++i) {
			Iterator<?> iterGridRow = data.getGridRow(i).iterator();
			Iterator<Boolean> iterMatch2 = tempRows.iterator();
			while (iterMatch2.hasNext() && iterGridRow.hasNext()) {
				iterGridRow.next();
				if (!iterMatch2.next()){
					iterGridRow.remove();
				}
			}
		}

		return data;
	}

	@Override
	public final com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter getStartColumns() {
		DataStore gridViewModel = getCalendarData();

		// Model rows (dates) are rendered as column headers, and model columns (venues) as row
		// headers.
		return new com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter(getActivity(), R.layout.calendar_column_header, new DateHeaderBinder(),
				gridViewModel.getRows(), dateHeaderClickListener);
	}

	@Override
	public final com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter getStartRows() {
		DataStore gridViewModel = getCalendarData();

		return new com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter(getActivity(), R.layout.calendar_row_header, new HeaderCellBinder(),
				gridViewModel.getColumns(), venueHeaderClickListener);
	}

	@Override
	public final com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter getCellBinder() {
		DataStore gridViewModel = getCalendarData();

		return new com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter(getActivity(), new TimetableCellBinder(getActivity(), maxCastCount), gridViewModel.getGrid(),
				cellClickListener);
	}

	@Override
	public final CalendarInitializer getDecorator() {
		// Called for its side effect of filling nowColumn.
		getCalendarData();

		// No scroll action when today matched no festival day in the grid.
		return nowColumn != -1 ? new NowScrollAction(nowColumn) : null;
	}

	@Override
	public final String getScreenName() {
		return "/schedule/grid";
	}
}

package com.allevan.android.goevent.modules.schedule2;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.widget.EmptyView;
import com.allevan.android.goevent.view.calendar.CalendarEntry;
import com.allevan.android.goevent.view.calendar.CalendarListener;
import com.allevan.android.goevent.view.calendar.DatePickerCalendarView;
import com.allevan.android.primaverasound.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * This fragment is responsible for showing the main program page: the time calendar, plus the
 * list that depends on the calendar. The class drives all the comings and goings based on user
 * taps.
 * 
 */
public class PlayScheduleFragment extends GoFragment implements CalendarListener<PlayItem> {
	// ---------------------------------------------------------------------------------------------
	//
	// MEMBERS
	//
	// ---------------------------------------------------------------------------------------------

	private Date selectedDate;

	private DatePickerCalendarView<PlayItem> calendarView;
	private ListView listView;

	// cursor based adapters
	private PlayCursorAdapter adapter;

	// listeners
	private AdapterView.OnItemClickListener itemClickListener = new PlayItemClickListener(this);

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ GoFragment
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance survives configuration changes, so selectedDate keeps the user's last
		// choice. The default is computed only while it is still null.
		setRetainInstance(true);
	}

	/**
	 * Create the view.
	 * 
	 * @return The view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StringResources sr = StringResources.getInstance(getActivity().getApplicationContext());

		// get now
		Calendar now = new GregorianCalendar();
		// This is day 1 of the current month at 00:00. Any day of a month maps to the first of
		// that month.
		Date nowDate = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).getTime();

		// the festival date range from the configuration
		Date startDate = DateParser.parse(ConfigManager.getInstance(getActivity()
				.getApplicationContext()).getString("general_date_start"));
		// general_date_start and general_date_end bound the festival. A default date outside them
		// is replaced below.
		Date endDate = DateParser.parse(ConfigManager.getInstance(getActivity()
				.getApplicationContext()).getString("general_date_end"));

		// This runs only on the first view creation. A retained selection is never capped, even if
		// it lies outside the range.
		if (selectedDate == null) {
			// if the selected date is missing, look for a date of interest: if
			// there is none, just fall back to now
			selectedDate = DateManager.getInstance(getActivity().getApplicationContext()).findLateDate(
					new Date());
			if (selectedDate == null) {
				selectedDate = new Date();
			}

			// any date going out of the actual running date will be capped to
			// the start date
			if (selectedDate.before(startDate) || selectedDate.after(endDate)) {
				// A default before the start or after the end becomes the start date. A date
				// inside the range is left unchanged.
				selectedDate = startDate;
			}
		}

		// the layout is same as the program
		LinearLayout top = (LinearLayout) inflater.inflate(R.layout.calendar, null, false);

		calendarView = (DatePickerCalendarView<PlayItem>) top.findViewById(R.id.calendar_view);
		calendarView.setCalendarListener(this);

		listView = (ListView) top.findViewById(R.id.calendar_list);

		// empty view
		EmptyView emptyView = (EmptyView) top.findViewById(android.R.id.empty);
		emptyView.setTitle(sr.getString(20002, 0));
		emptyView.setMessage("");
		// The ListView shows this view whenever its adapter has no rows, including
		// EmptyPlayAdapter.
		listView.setEmptyView(emptyView);

		// load all the dates; plays before 06:30 count for the previous day
		Cursor dates = DateParser
				.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(),
						"SELECT   Plays._id            AS PlayId,   CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart,   CASE WHEN Plays.time_end >= time('00:00') AND Plays.time_end < time('06:30') THEN date(Plays.date_end, '-1 day') ELSE Plays.date_end END AS PlayDateEnd,     Plays.event_id       AS EventId  FROM   Plays ORDER BY   Plays.sort_order, Plays.date_start,   Plays.time_start");

		// When the query yields no cursor, no entries are set, but the list and the selection are
		// still set up below.
		if (dates != null) {

			// populate the dates
			List<CalendarEntry<PlayItem>> entries = new LinkedList<CalendarEntry<PlayItem>>();

			while (dates.moveToNext()) {

				// fetch values
				int playId = c.getInt(dates, "PlayId");
				// The query has already shifted this date. A play starting at 02:15 is listed on
				// the previous day; one starting at 06:30 stays on its own day.
				Date playDateStart = c.getDate(dates, "PlayDateStart");

				// validate
				if (playDateStart != null) {
					// The end is read only for kept rows. Unlike casts, a play's entry runs from
					// its shifted start day to its shifted end day.
					Date playDateEnd = c.getDate(dates, "PlayDateEnd");

					// create the day item
					PlayItem playItem = new PlayItem();
					playItem.playId = playId;

					// append to the entries
					entries.add(new CalendarEntry<PlayItem>(playItem, playDateStart, playDateEnd));
				}
			}

			// apply all the dates
			calendarView.setEntries(entries);

			// close cursor
			dates.close();
		}

		// attach the listener
		listView.setOnItemClickListener(itemClickListener);

		// fall back to the first day of the current month, then show the selected date
		if (selectedDate == null) {
			selectedDate = nowDate;
		}
		// The date is selected before its items are read. onCalendarUpdated then fills the list
		// and tracks the path.
		calendarView.selectDate(selectedDate);

		List<PlayItem> entries = calendarView.getItems(selectedDate);
		onCalendarUpdated(selectedDate, entries);

		return top;
	}

	// ---------------------------------------------------------------------------------------------
	//
	// HELPERS
	//
	// ---------------------------------------------------------------------------------------------

	/**
	 * Open the Play at the given position.
	 */
	protected final void openPlay(int position) {
		// Nothing opens until a day with plays has built an adapter, or for a position the adapter
		// reports as disabled.
		if ((adapter != null) && adapter.isEnabled(position)) {

			// fetch cursor
			Cursor cursor = adapter.getCursor();
			cursor.moveToPosition(position);

			// create the extras
			Bundle extras = new Bundle();
			// The id sent is Events._id (aliased Id in the list query), not the play id.
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", c.getInt(cursor, "Id"));
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);

			// launch
			getActivity();
			openFragment(this, EventIntents.getEventClass(0), extras);
		}
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ CalendarListener
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final void onCalendarUpdated(Date date, List<PlayItem> entries) {
		// remember the date last clicked
		selectedDate = date;

		String query = null;

		// A null or empty list means the day has no plays. The empty adapter lets the ListView
		// show its empty view.
		if ((entries != null) && !entries.isEmpty()) {

			// fetch data
			StringBuilder builder = new StringBuilder();
			int size = entries.size();

			// All ids but the last get a trailing comma; for example, ids 4, 7, 9 give "4,7,9".
			// size is at least 1 here, so index size - 1 is valid.
			for (int i = 0; i < size - 1; ++i) {
				builder.append(entries.get(i).playId);
				builder.append(',');
			}

			builder.append(entries.get(size - 1).playId);

			// setup the adapter
			query = //
			String.format(Locale.US,
					"SELECT   Events._id            AS Id,     Events.title         AS Title,   Events.subtitle     AS Subtitle,   Plays._id            AS PlayId,   Plays.date_start    AS PlayDateStart,   Plays.time_start    AS PlayTimeStart,   Plays.date_end        AS PlayDateEnd,     Plays.time_end        AS PlayTimeEnd  FROM   Plays, Events WHERE Plays._id IN (%1$s) AND Plays.event_id = Events._id ORDER BY   Plays.sort_order, Plays.date_start,   Plays.time_start,   Events.title COLLATE LOCALIZED ASC",
					builder.toString());

			// This query reads the raw Plays dates, without the 06:30 shift applied to the
			// calendar entries.
			Cursor playsCursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity())
					.getDatabase(), query);

			// attach the view adapter
			PlayCursorAdapter previousAdapter = adapter;
			adapter = new PlayCursorAdapter(getActivity(), playsCursor, "PlayId");

			// Each day change replaces the adapter with one on a new cursor.
			listView.setAdapter(adapter);
			if ((previousAdapter != null) && (previousAdapter.getCursor() != null)) {
				previousAdapter.getCursor().close();
			}
		} else {
			listView.setAdapter(new EmptyPlayAdapter());
		}

		// notify tracker
		AnalyticsTracker.getInstance(getActivity().getApplicationContext()).trackScreen(
				String.format(Locale.US, "/schedule/month/%s", DateParser.formatDate(selectedDate)));
	}

	/**
	 * This re-selects the date and reuses onCalendarUpdated, so taps and date changes refresh the
	 * list and tracker the same way.
	 */
	@Override
	public final void onDateChanged(Date date) {
		// save the date
		selectedDate = date;

		// fetch the calendar data
		calendarView.selectDate(selectedDate);

		List<PlayItem> entries = calendarView.getItems(selectedDate);

		// notify
		onCalendarUpdated(selectedDate, entries);
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ GoFragment
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final String getScreenName() {
		return "/schedule/month";
	}

}

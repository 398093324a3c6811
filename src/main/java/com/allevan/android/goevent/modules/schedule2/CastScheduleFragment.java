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
 * This fragment is responsible for showing the cast calendar.
 */
public class CastScheduleFragment extends GoFragment implements CalendarListener<CastItem> {
	// ---------------------------------------------------------------------------------------------
	//
	// MEMBERS
	//
	// ---------------------------------------------------------------------------------------------

	private Date selectedDate;

	private DatePickerCalendarView<CastItem> calendarView;
	private ListView listView;

	// cursor based adapters
	private CastCursorAdapter adapter;

	// listeners
	private AdapterView.OnItemClickListener itemClickListener = new CastItemClickListener(this);

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ GoFragment
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance survives configuration changes, so selectedDate keeps the user's last
		// choice across rotations. The default is looked up only while it is still null.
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

		// This runs only on the first view creation. A retained selection is kept as is.
		if (selectedDate == null) {
			// if the selected date is missing, look for a date of interest: if there is none,
			// just fall back to now
			selectedDate = DateManager.getInstance(getActivity().getApplicationContext()).findFestivalDate(
					new Date());
			if (selectedDate == null) {
				selectedDate = new Date();
			}
		}

		// the layout is same as the program
		LinearLayout top = (LinearLayout) inflater.inflate(R.layout.calendar, null, false);

		calendarView = (DatePickerCalendarView<CastItem>) top.findViewById(R.id.calendar_view);
		calendarView.setCalendarListener(this);

		listView = (ListView) top.findViewById(R.id.calendar_list);

		// empty view
		EmptyView emptyView = (EmptyView) top.findViewById(android.R.id.empty);
		emptyView.setTitle(sr.getString(20003, 0));
		emptyView.setMessage("");
		// The ListView shows this view whenever its adapter has no rows, including
		// EmptyCastAdapter.
		listView.setEmptyView(emptyView);

		// load all the dates
		Cursor dates = DateParser
				.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(),
						"SELECT   Casts._id            \t\tAS CastId,   Casts.date_start    \t\t\tAS CastDateStart,   Casts.date_end        \t\tAS CastDateEnd,     Casts.participant_id         AS ParticipantId  FROM   Casts ORDER BY   Casts.sort_order, Casts.date_start,   Casts.time_start");

		// When the query yields no cursor, no entries are set, but the list and the selection are
		// still set up below.
		if (dates != null) {

			// populate the dates
			List<CalendarEntry<CastItem>> entries = new LinkedList<CalendarEntry<CastItem>>();

			while (dates.moveToNext()) {

				// fetch values
				int castId = c.getInt(dates, "CastId");
				Date castDateStart = c.getDate(dates, "CastDateStart");

				// Rows without a start date are skipped, so they never reach the calendar. Each
				// kept cast spans only its start day, because the start is passed as both ends.
				if (castDateStart != null) {
					// create the cast item
					CastItem castItem = new CastItem();
					castItem.castId = castId;

					// append to the entries
					entries.add(new CalendarEntry<CastItem>(castItem, castDateStart, castDateStart));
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
		// and tracks the path, as a user tap would.
		calendarView.selectDate(selectedDate);

		List<CastItem> entries = calendarView.getItems(selectedDate);
		onCalendarUpdated(selectedDate, entries);

		return top;
	}

	// ---------------------------------------------------------------------------------------------
	//
	// HELPERS
	//
	// ---------------------------------------------------------------------------------------------

	/**
	 * Open the cast at the given position.
	 */
	protected final void openCast(int position) {
		// Nothing opens until a day with casts has built an adapter, or for a position the adapter
		// reports as disabled.
		if ((adapter != null) && adapter.isEnabled(position)) {

			// fetch cursor
			Cursor cursor = adapter.getCursor();
			cursor.moveToPosition(position);

			// create the extras
			Bundle extras = new Bundle();
			// The id sent is Participants._id (aliased Id in the list query), not the cast id.
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", c.getInt(cursor, "Id"));
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);

			// launch
			getActivity();
			openFragment(this, EventIntents.getEventClass(2), extras);
		}
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ CalendarListener
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final void onCalendarUpdated(Date date, List<CastItem> entries) {
		// remember the date last clicked
		selectedDate = date;

		String query = null;

		// A null or empty list means the day has no casts. The empty adapter lets the ListView
		// show its empty view.
		if ((entries != null) && !entries.isEmpty()) {

			// fetch data
			StringBuilder builder = new StringBuilder();
			int size = entries.size();

			// All ids but the last get a trailing comma; for example, ids 4, 7, 9 give "4,7,9".
			// size is at least 1 here, so index size - 1 is valid.
			for (int i = 0; i < size - 1; ++i) {
				builder.append(entries.get(i).castId);
				builder.append(',');
			}

			builder.append(entries.get(size - 1).castId);

			// setup the adapter
			query = //
			String.format(Locale.US,
					"SELECT   Participants._id            \tAS Id,     Participants.title         \tAS Title,   Participants.subtitle     \tAS Subtitle,   Casts._id           \t\t\tAS CastId,   Casts.date_start    \t\t\tAS CastDateStart,   Casts.time_start    \t\t\tAS CastTimeStart,   Casts.date_end        \t\tAS CastDateEnd,     Casts.time_end        \t\tAS CastTimeEnd  FROM   Casts, Participants WHERE Casts._id IN (%1$s) AND Casts.participant_id = Participants._id ORDER BY   Casts.sort_order, Casts.date_start,   Casts.time_start,   Participants.title COLLATE LOCALIZED ASC",
					builder.toString());

			// Rows come back ordered by sort order, start date and start time, then by participant
			// title.
			Cursor castsCursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity())
					.getDatabase(), query);

			// attach the view adapter
			CastCursorAdapter oldAdapter = adapter;
			adapter = new CastCursorAdapter(getActivity(), castsCursor, "CastId");

			// Each day change replaces the adapter with one on a new cursor; the old cursor is
			// closed once the list no longer uses it.
			listView.setAdapter(adapter);
			if ((oldAdapter != null) && (oldAdapter.getCursor() != null)) {
				oldAdapter.getCursor().close();
			}
		} else {
			listView.setAdapter(new EmptyCastAdapter());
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

		List<CastItem> entries = calendarView.getItems(selectedDate);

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
		// This is the same screen name as PlayScheduleFragment.
		return "/schedule/month";
	}

}

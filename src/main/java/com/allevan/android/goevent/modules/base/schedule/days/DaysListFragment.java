/*
 * Lists the days that have plays for one series, each with its play count, and opens a per-day
 * events screen when a day is tapped. The series id and the special and Heineken flags come from
 * the arguments. They shape the SQL in onCreateLoader and every bundle passed on to search, the
 * timetable grid and the day screen. onCreateView restarts a loader, and onLoadFinished builds the
 * adapter on the first result and swaps cursors afterwards.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.column.DateColumnLocator;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.timetable.TimetableGridFragment2;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.Locale;

public class DaysListFragment extends GoListFragment implements LoaderCallbacks, AdapterView.OnItemClickListener, ToolbarOptionsListener {
	private DaysCursorAdapter cursorAdapter;

	private int serieId = -1;
	private boolean special = false;
	private boolean heineken = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.go_syncing_list, container, false);

		Bundle args = getArguments();
		serieId = args.getInt("com.allevan.android.goevent.extra.SERIE_ID");
		special = args.getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL");		
		heineken = args.getBoolean("com.allevan.android.goevent.extra.HEINEKEN", false);
				
		// On a first creation cursorAdapter is still null here; it is built once the first cursor
		// arrives in onLoadFinished.
		setupList(view, false, cursorAdapter);
		new GCToolbar(getActivity(), this).attachTo((FrameLayout) view);
		
		// Outside the festival series, Heineken wins over special: heineken true gives loader 34
		// whatever special is, otherwise special gives 24 and neither gives 25. The festival
		// series uses 32 or 33 and ignores Heineken for the id.
		if (serieId != UriRouter.festivalSerieId){
			int loaderId = special ? 24 : 25; 
			loaderId = heineken ? 34 : loaderId;
			// restartLoader drops any earlier load under that id, so recreating the view always
			// runs the query again.
			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, this);
		} else {
			int loaderId = special ? 32 : 33;
			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, this);
		}
		
		return view;
	}

	@Override
	protected final String getScreenName() {
		return "/schedule/dates";
	}

	@Override
	public void createToolbarOptions(GCToolbar toolbar){
		toolbar.addItem(R.drawable.ic_action_bar_calendar, R.id.action_bar_calendar, StringResources.getInstance(getActivity().getApplicationContext()).getString(5045));
		toolbar.addItem(R.drawable.gd_action_bar_search, R.id.action_bar_search, StringResources.getInstance(getActivity().getApplicationContext()).getString(1102));
	}
	
 	@Override
	public void onLoadFinished(Loader loader, Object data) {
 		Cursor cursor = (Cursor) data;
		
		// Results can arrive after the view or activity is gone, and the adapter needs both.
		if ((getView() == null) || (getActivity() == null)){
			return;
		}
		
		// A closed cursor is skipped, while a null one still goes through to the adapter.
		if ((cursor != null) && cursor.isClosed()){
			return;
		}
		
		if (cursorAdapter == null){
			// The reference date is computed once, here, and shared by the adapter's highlight and
			// by DateColumnLocator, so both point at the same row.
			Date today = DateManager.getInstance(getActivity().getApplicationContext()).findLateDate(new Date());
			cursorAdapter = new DaysCursorAdapter(this, getActivity(), cursor, "DateId", today);
			bindCursor(getView(), cursor, cursorAdapter, new DateColumnLocator(cursor, "Date", today));
		} else {
			cursorAdapter.changeCursor(cursor);
			bindCursor(getView(), cursor);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps that come before the first load and taps on rows the adapter disables.
		if ((cursorAdapter == null) || !cursorAdapter.isEnabled(position)){
			return;
		}
		
		Cursor cursor = cursorAdapter.getCursor();
		cursor.moveToPosition(position);
		
		String date = c.getString(cursor, "Date");
		String displayDate = DateUtils.format(getActivity().getApplicationContext(), DateFormat.EEEdMMMM, DateParser.parse(date)).toString();
		
		Bundle args = new Bundle();
		args.putString("com.allevan.android.goevent.extra.SQL_DATE", date);
		// The day screen gets the raw SQL date for querying and a formatted weekday title for
		// display, plus the same filters this list used.
		args.putString("com.allevan.android.goevent.extra.TITLE", displayDate);
		args.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", special);
		args.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", heineken);
		args.putInt("com.allevan.android.goevent.extra.SERIE_ID", serieId);
		
		openFragment(this, EventsDayFragment.class, args);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Activity activity = getActivity();
		
		QueryCursorLoader loader = null;
		
		if (activity != null){
			// Without the Heineken argument, only plays with no generic1 value are counted; with
			// it, only plays whose generic1 equals a string resource.
			String castType =  "AND Plays.generic1 IS NULL";
			boolean showHeineken = getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN");
			if (showHeineken){
				castType = String.format(Locale.US, "AND Plays.generic1 = '%s'", 
						StringResources.getInstance(activity.getApplicationContext()).getString(100024));
			}
			
			// A day runs until 06:30 the next morning: plays starting before then count for the previous date
			String query2 = "SELECT Dates._id           AS DateId, "
					+ "Dates.date          AS Date, "
					+ "COUNT(Plays._id)    AS NbObjects "
					+ "FROM Dates, "
					+ "Plays "
					+ "WHERE ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) OR "
					+ "( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) "
					+ "AND Plays.serie_id = %1$d "
					+ "AND Plays.special =  %2$d "
					+ "%3$s "
					+ "GROUP BY Dates.date "
					+ "ORDER BY Dates.date ASC";
			// %1$d is the series id, %2$d is 1 or 0 for special and %3$s is the generic1 filter.
			// The join with GROUP BY drops any date with no matching play, so empty days never
			// appear. For example, a play at 02:00 on the day after a Dates row counts toward that
			// row, and so does one at 07:00 on the row's own date.
			String query = String.format(Locale.US, query2, serieId, special ? 1 : 0, castType);
			
			loader = new QueryCursorLoader(getActivity().getApplicationContext(), query);
		}
		
		return loader;
	}

	@Override
	public void onLoaderReset(Loader loader) {

		/* nothing to do */
		
	}
	
	@Override
	public void onToolbarItemSelected(View view, int item) {
		switch (item){
		case R.id.action_bar_search:
			// The search action goes through isVisibleToUser, which starts the search.
			isVisibleToUser();
			break;
		case R.id.action_bar_calendar:
			// The calendar action opens the grid timetable with this list's filters.
			Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.SERIE_ID", serieId);
			args.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", special);
			args.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", heineken);
			openFragment(this, TimetableGridFragment2.class, args);
			break;
		}
	}
	
	@Override
	public final boolean isVisibleToUser() {
		// Starts the platform search with type 1281 and the current filters in the app-data
		// bundle, and always returns true.
		Bundle search = new Bundle();
		search.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
		search.putInt("com.allevan.android.goevent.extra.SERIE_ID", serieId);
		search.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", special);
		search.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", heineken);
		getActivity().startSearch(null, false, search, false);
		return true;
	}
}

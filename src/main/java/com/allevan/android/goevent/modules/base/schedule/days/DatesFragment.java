/*
 * Shows the schedule's days as a list, one row per date that has casts on plays starting that
 * date. onCreateView builds the list and toolbar and restarts the loader. The first result creates
 * the DatesAdapter and later results only swap its cursor, so the adapter outlives view
 * re-creation. Tapping a day opens ParticipantsDayFragment with the raw SQL date and a formatted
 * title.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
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
import com.allevan.android.goevent.modules.timetable.TimetableGridFragment;
import com.allevan.android.primaverasound.R;

import java.util.Date;

public class DatesFragment extends GoListFragment implements LoaderCallbacks<Cursor>, ToolbarOptionsListener {
	
	/**
	 * Created on the first load result and kept afterwards; onCreateView hands it to setupList, so
	 * it is null on the first view creation and the earlier adapter after that.
	 */
	private DatesAdapter adapter;

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> loader = null;

		// Returns null when the fragment is detached.
		if (this.getActivity() != null) {
			// The implicit joins keep only dates that have a play starting on them with casts;
			// NbObjects counts casts, not plays, so a date with two plays of 3 and 2 casts yields
			// 5.
			loader = new QueryCursorLoader(this.getActivity().getApplicationContext(), "SELECT "
					+ "Dates._id           AS DateId, "
					+ "Dates.date          AS Date, "
					+ "COUNT(Casts._id)    AS NbObjects "
					+ "FROM Dates, Plays, Casts "
					+ "WHERE Plays.date_start = Dates.date AND Casts.play_id = Plays._id "
					+ "GROUP BY Dates.date "
					+ "ORDER BY Dates.date ASC");
		}

		return loader;
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		// A null cursor still passes this check; a closed cursor, or a missing view or activity,
		// is ignored.
		if (this.getView() != null && this.getActivity() != null && (cursor == null || !cursor.isClosed())) {
			if (this.adapter == null) {
				// a) init adapter
				final Context appContext = this.getActivity().getApplicationContext();
				// The festival date found from the current time goes both to the adapter's tile
				// highlight and to the DateColumnLocator.
				final Date festivalDate = DateManager.getInstance(appContext).findFestivalDate(new Date());
				this.adapter = new DatesAdapter(this, this.getSherlockActivity(), cursor, "DateId", festivalDate);
				
				// b) bind the cursor
				bindCursor(this.getView(), cursor, this.adapter, new DateColumnLocator(cursor, "Date", festivalDate));
			} else {
				// simply change cursor
				this.adapter.changeCursor(cursor);
				this.bindCursor(this.getView(), cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.go_syncing_list, container, false);
		setupList(content, false, this.adapter);
		
		// toolbar
		GCToolbar toolbar = new GCToolbar(getActivity(), this);
		FrameLayout parent = (FrameLayout) content;
		toolbar.attachTo(parent);
		
		// load
		this.getActivity().getSupportLoaderManager().restartLoader(6, null, this);

		return content;
	}
	
	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		toolbar.addItem(R.drawable.ic_action_bar_calendar, R.id.action_bar_calendar, StringResources.getInstance(getActivity().getApplicationContext()).getString(5045));
		toolbar.addItem(R.drawable.gd_action_bar_search, R.id.action_bar_search, StringResources.getInstance(getActivity().getApplicationContext()).getString(1102));
	}
	
	@Override
	public void onToolbarItemSelected(View v, int itemId) {
		switch (itemId) {
			case R.id.action_bar_search:
				// The search item reuses isVisibleToUser, which starts a search carrying the
				// SEARCH_TYPE extra and always returns true.
				isVisibleToUser();
				break;
				
			case R.id.action_bar_calendar:
				openFragment(this, TimetableGridFragment.class);
				break;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (this.adapter != null && this.adapter.isEnabled(position)) {
			final Cursor cursor = this.adapter.getCursor();
			// Moves the adapter's own cursor so the Date read next belongs to the tapped row;
			// DateParser then turns that string into the Date formatted as the title.
			cursor.moveToPosition(position);
			final String date = android.support.v4.content.c.getString(cursor, "Date");
			final String title = DateUtils.format(getActivity().getApplicationContext(),DateFormat.EEEdMMMM, DateParser.parse(date)).toString();

			final Bundle args = new Bundle();
			// ParticipantsDayFragment reads SQL_DATE for its query and loader id, and forwards
			// TITLE from its calendar toolbar action.
			args.putString("com.allevan.android.goevent.extra.SQL_DATE", date);
			args.putString("com.allevan.android.goevent.extra.TITLE", title);

			openFragment(this, ParticipantsDayFragment.class, args);
		}
	}

	@Override
	public final boolean isVisibleToUser() {
		Bundle appSearchData = new Bundle();
		appSearchData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1283);
		this.getActivity().startSearch(null, false, appSearchData, false);

		return true;
	}
	
	@Override
	protected final String getScreenName() {
		return "/schedule/dates";
	}
}

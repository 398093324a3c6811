/*
 * Lists the events playing on one schedule day, narrowed by venue, serie, the special flag and a
 * generic1 value, all taken from the fragment's arguments. onCreateView parses SQL_DATE into the
 * date field and restarts a loader whose id comes from that string. onCreateLoader builds the SQL
 * from the same arguments, and onLoadFinished creates the EventsAdapter once and then only swaps
 * cursors. Taps open the event screen for type 0, and the calendar item opens TimetableFragment2
 * with the day's filters.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.indexer.IndexOverridder;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.modules.timetable.TimetableFragment2;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.Locale;

public class EventsDayFragment extends GoListFragment implements LoaderCallbacks<Cursor>, OnItemClickListener, ToolbarOptionsListener {

	private EventsAdapter adapter;
	/**
	 * Parsed from SQL_DATE in onCreateView and forwarded to the timetable; it stays null when that
	 * argument is absent.
	 */
	private Date date;

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> loader = null;

		if (this.getActivity() != null) {
			// getArguments is not null-checked here because onCreateView starts the loader only
			// after confirming arguments exist; a missing SERIE_ID reads as 0.
			final String date = getArguments().getString("com.allevan.android.goevent.extra.SQL_DATE");
			// A missing VENUE_ID gives -1, which adds no venue filter; for example, venueId 12
			// adds AND Venues._id = 12 to the WHERE clause.
			final int venueId = getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID", -1);
			final boolean isSpecial = getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL");
			final int serieId = getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID");
			
			
			// Both order strings end in a comma because the query appends more sort keys after
			// them. By default events sort by type before venue, while special days and the serie
			// equal to UriRouter.festivalSerieId sort by venue first.
			String orderBy =  "Events.type,Venues.sort_order,";
			if (isSpecial || serieId == UriRouter.festivalSerieId) {
				orderBy = "Venues.sort_order,";
			}
			
			// Without the flag only plays with no generic1 value are listed; with it, only plays
			// whose generic1 equals the string fetched for resource id 100024, so the two modes
			// never overlap.
			String heinekenActivated="AND Plays.generic1 IS NULL";
			if (getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN")){
				final String genericTxt100024 = StringResources.getInstance(this.getActivity().getApplicationContext()).getString(100024);
				heinekenActivated = String.format(Locale.US,"AND Plays.generic1 = '%s'",genericTxt100024);
			}
			// A day runs from 06:30 to 06:30 the next morning. A play counts if it starts on the
			// date at or after 06:30, or if it starts on the next day before 06:30.
			// For day D, a play on D+1 from 01:00 to 02:00 is listed, but one on D at 05:00 is
			// not. Arguments: 1 date, 2 venue filter, 3 serie, 4 special as 1/0, 5 order prefix, 6
			// generic1 filter.
			loader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(Locale.US, 
					"SELECT "
					+ "Events._id              AS Id, "
					+ "Events.title             AS Title, "
					+ "Events.subtitle         AS Subtitle, "
					+ "Plays.type             AS Type, "
					+ "Venues._id              AS VenueId, "
					+ "Venues.title             AS VenueTitle, "
					+ "Plays.date_start        AS PlayDateStart, "
					+ "Plays.time_start        AS PlayTimeStart, "
					+ "Plays.date_end          AS PlayDateEnd, "
					+ "Plays.time_end          AS PlayTimeEnd "

					+ "FROM Events, Venues, Plays WHERE "
					+ "Plays.venue_id = Venues._id AND ( " 
					+ "( Plays.date_start = date('%1$s') AND Plays.time_start >= time('06:30') ) OR " 
					+ "( Plays.date_start = date('%1$s', '+1 day') AND Plays.time_start < time('06:30') ) " 
					+ ") AND Plays.event_id = Events._id %2$s AND Plays.serie_id = %3$d AND Plays.special =  %4$d %6$s "
					+ "ORDER BY %5$s "
					+ "Venues.sort_order, "
					+ "Venues.title COLLATE LOCALIZED, "
					+ "Plays.sort_order, "
					+ "Plays.date_start, "
					+ "Plays.time_start, "
					+ "Events.title COLLATE LOCALIZED ASC", date == null ? "" : date, venueId != -1 ? String.format(Locale.US, "AND Venues._id = %d", venueId) : "", serieId, isSpecial ? 1 : 0,orderBy,heinekenActivated));
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor still passes; results arriving after the view or activity is gone are
		// dropped.
		if (this.getView() != null && this.getActivity() != null && (cursor == null || !cursor.isClosed())) {
			// The first result builds the adapter and an index helper given the play start columns
			// and the current time; later results only swap the cursor.
			if (this.adapter == null) {
				// init adapter
				this.adapter = new EventsAdapter(this.getActivity(), cursor, "Id");

				// sets the adapter
				bindCursor(this.getView(), cursor, this.adapter, new IndexOverridder(cursor, "PlayDateStart", "PlayTimeStart", new Date()));
			} else {
				// simply change cursor
				this.adapter.changeCursor(cursor);
				this.bindCursor(this.getView(), cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns null when the fragment has no arguments, and then no loader is started.
		View v = null;
		
		Bundle args = this.getArguments();
		if (args != null) {
			v = inflater.inflate(R.layout.go_syncing_list, container, false);
			
			// toolbar
			GCToolbar toolbar = new GCToolbar(getActivity(), this);
			FrameLayout parent = (FrameLayout) v;
			toolbar.attachTo(parent);
			
			// adapter is null on the first creation and the earlier adapter on re-creation, since
			// the field survives across views.
			setupList(v, false, adapter);

			// ui
			final String SQLDate = args.getString("com.allevan.android.goevent.extra.SQL_DATE");

			if (SQLDate != null) {
				date = DateParser.parse(SQLDate);
				// The loader id depends only on the date string, so reopening the same day
				// restarts the same loader; ParticipantsDayFragment derives its id the same way.
				this.getActivity().getSupportLoaderManager().restartLoader(SQLDate.hashCode() + 7, null, this);
			} else {
				((StatefulView) v.findViewById(R.id.stateful_view)).setState(668);
			}
		}
		
		return v;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (this.adapter != null && this.adapter.isEnabled(position)) {
			final Cursor cursor = (Cursor) this.adapter.getItem(position);

			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.c.getInt(cursor, "Id"));
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);

			// Serie and special values are copied unchanged from this fragment's arguments into
			// the event screen's arguments.
			args.putInt("com.allevan.android.goevent.extra.SERIE_ID", getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
			args.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL"));
			
			this.getActivity();
			openFragment(this, EventIntents.getEventClass(0), args);
		}
	}
	
	@Override
	protected final String getScreenName() {
		final String screenName = null;

		// Returns NO_ANALYTICS without arguments, a path ending in the SQL date when one is set,
		// and null otherwise.
		if (getArguments() == null) {
			return "NO_ANALYTICS";
		} else {
			final String date = getArguments().getString("com.allevan.android.goevent.extra.SQL_DATE");
			
			if (!TextUtils.isEmpty(date)) {
				return String.format(Locale.US, "/schedule/date/%s", date);
			}
		}

		return screenName;
	}
	
	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		toolbar.addItem(R.drawable.ic_action_bar_calendar, R.id.action_bar_calendar, StringResources.getInstance(getActivity().getApplicationContext()).getString(5045));
	}
	
	@Override
	public void onToolbarItemSelected(View v, int itemId) {
		switch (itemId) {
			case R.id.action_bar_calendar:
				final Bundle args = new Bundle();
				// The day title is passed under VENUE_NAME, and the parsed date, serie, special
				// and generic1 flags are passed on unchanged.
				args.putString("com.allevan.android.goevent.VENUE_NAME", getArguments().getString("com.allevan.android.goevent.extra.TITLE"));
				args.putSerializable("com.allevan.android.goevent.DATE", date);

				args.putInt("com.allevan.android.goevent.extra.SERIE_ID", getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
				args.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL"));
				args.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN"));
				openFragment(this, TimetableFragment2.class, args);
				break;
		}
	}
}

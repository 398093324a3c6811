/*
 * Lists every participant cast on a play starting on one day, optionally narrowed to one venue.
 * onCreateView parses SQL_DATE into the date field before restarting the loader, so
 * ParticipantsAdapter can read the field when the first result arrives; later results only swap
 * the cursor. Tapping a row opens the event screen for type 2 with the participant's Id, and the
 * calendar item opens TimetableFragment with the day's title and date.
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

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.indexer.IndexOverridder;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.modules.timetable.TimetableFragment;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.Locale;

public class ParticipantsDayFragment extends GoListFragment implements
		LoaderCallbacks<Cursor>, OnItemClickListener,
		ToolbarOptionsListener {

	private ParticipantsAdapter adapter;
	/**
	 * Package-private so ParticipantsAdapter can read it; it stays null when SQL_DATE is absent.
	 */
	Date date;

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> loader = null;

		if (this.getActivity() != null) {
			// getArguments is taken as non-null because onCreateView starts the loader only when
			// arguments exist; a missing VENUE_ID reads as -1 and leaves out the venue filter.
			final String date = getArguments().getString("com.allevan.android.goevent.extra.SQL_DATE");
			final int venueId = getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID", -1);
			
			// Unlike the events query there is no 06:30 window: only plays whose start date equals
			// the given date match. Each cast yields one row, so a participant on two plays that
			// day appears twice, ordered by venue, play start, then cast order and start.
			loader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(Locale.US, "SELECT "
					+ "Participants._id        AS Id, "
					+ "Participants.title       AS Title, "
					+ "Participants.subtitle      AS Subtitle, "
					+ "Plays._id                AS PlayId, "
					+ "Venues._id              AS VenueId, "
					+ "Venues.title             AS VenueTitle, "
					+ "Events._id              AS EventId, "
					+ "Events.title             AS EventTitle, "
					+ "Plays.date_start        AS PlayDateStart, "
					+ "Plays.time_start        AS PlayTimeStart, "
					+ "Plays.date_end          AS PlayDateEnd, "
					+ "Plays.time_end          AS PlayTimeEnd, "
					+ "Casts.date_start        AS CastDateStart, "
					+ "Casts.time_start        AS CastTimeStart, "
					+ "Casts.date_end          AS CastDateEnd, "
					+ "Casts.time_end          AS CastTimeEnd "

					+ "FROM Participants, Events, Venues, Plays, Casts WHERE "
					+ "Plays.venue_id = Venues._id AND "

					+ "Plays.date_start = date('%1$s') AND Casts.play_id = Plays._id AND Plays.event_id = Events._id AND Casts.participant_id = Participants._id %2$s "

					+ "ORDER BY "
					+ "Venues.sort_order, "
					+ "Venues.title COLLATE LOCALIZED, "
					+ "Plays.date_start, "
					+ "Plays.time_start, "
					+ "Casts.sort_order, "
					+ "Casts.date_start, "
					+ "Casts.time_start, "
					+ "Participants.title COLLATE LOCALIZED ASC", date == null ? "" : date, venueId != -1 ? String.format(Locale.US, "AND Venues._id = %d", venueId) : ""));
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor still passes; results for a detached fragment or a destroyed view are
		// dropped.
		if (this.getView() != null && this.getActivity() != null && (cursor == null || !cursor.isClosed())) {
			// The adapter is keyed by PlayId, and the index helper gets the cast start columns and
			// the current time.
			if (this.adapter == null) {
				// init adapter
				this.adapter = new ParticipantsAdapter(this, this.getActivity(), cursor, "PlayId");

				// sets the adapter
				bindCursor(this.getView(), cursor, this.adapter, new IndexOverridder(cursor, "CastDateStart", "CastTimeStart", new Date()));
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
		// Returns null without arguments and starts no loader.
		View v = null;
		
		Bundle args = this.getArguments();
		if (args != null) {
			v = inflater.inflate(R.layout.go_syncing_list, container, false);
			
			// toolbar
			GCToolbar toolbar = new GCToolbar(getActivity(), this);
			FrameLayout parent = (FrameLayout) v;
			toolbar.attachTo(parent);
			
			setupList(v, false, adapter);

			// ui
			final String SQLDate = args.getString("com.allevan.android.goevent.extra.SQL_DATE");

			if (SQLDate != null) {
				date = DateParser.parse(SQLDate);
				// Same id formula as EventsDayFragment, so both fragments use one loader id for
				// the same date on the activity's loader manager.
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
			final Cursor cursor = this.adapter.getCursor();
			// Positions the adapter's cursor on the tapped row before reading Id.
			cursor.moveToPosition(position);

			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.c.getInt(cursor, "Id"));
			// Type 2 here, matching the class asked of EventIntents, where the events list uses 0.
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);
			this.getActivity();
			openFragment(this, EventIntents.getEventClass(2), args);
		}
	}
	
	@Override
	protected final String getScreenName() {
		final String screenName = null;

		// NO_ANALYTICS without arguments, the date path when SQL_DATE is non-empty, and null
		// otherwise.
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
				// Unlike EventsDayFragment, only the title, under VENUE_NAME, and the parsed date
				// are passed, with no serie, special or generic1 values.
				args.putString("com.allevan.android.goevent.VENUE_NAME", getArguments().getString("com.allevan.android.goevent.extra.TITLE"));
				args.putSerializable("com.allevan.android.goevent.DATE", date);
				openFragment(this, TimetableFragment.class, args);
				break;
		}
	}
}

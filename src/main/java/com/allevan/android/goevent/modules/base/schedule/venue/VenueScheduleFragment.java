/*
 * Lists every cast at one venue, with rows grouped by play through the adapter. onCreateView reads
 * the venue id and restarts loader 8, whose query onCreateLoader builds from that id.
 * onLoadFinished then creates or refreshes the adapter, reads map coordinates from the first row
 * and only after that attaches a toolbar, so createToolbarOptions sees any map intent. Clicking a
 * row opens that participant's detail, and the calendar button opens the venue's timetable.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.goframework.indexer.IndexOverridder;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.timetable.TimetableFragment;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.Locale;

public class VenueScheduleFragment extends GoListFragment implements
		LoaderManager.LoaderCallbacks,
		AdapterView.OnItemClickListener,
		ToolbarOptionsListener {

	/**
	 * Created on the first finished load; onCreateView passes it to setupList while it may still
	 * be null.
	 */
	private VenueScheduleAdapter adapter;

	/**
	 * Set from the arguments in onCreateView. It is -1 when the key is missing and stays 0 when
	 * there are no arguments, and onCreateLoader formats it into the query.
	 */
	private int venueId;
	private Intent mapIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/*
		 * Layout
		 */

		View rootView = inflater.inflate(R.layout.go_syncing_list, container,
				false);

		/*
		 * Passed variables
		 */

		Bundle args = getArguments();

		if (args != null) {
			venueId = args.getInt("com.allevan.android.goevent.extra.VENUE_ID", -1);
		}

		/*
		 * List
		 */

		setupList(rootView, false, adapter);

		/*
		 * Loading cursor
		 */

		getActivity().getSupportLoaderManager().restartLoader(
				8, null, this);

		return rootView;
	}

	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		toolbar.addItem(
				R.drawable.ic_action_bar_calendar,
				R.id.action_bar_calendar,
				StringResources.getInstance(getActivity().getApplicationContext())
						.getString(5045));

		// mapIntent is null until a load finds coordinates, so the locate button appears only on a
		// toolbar attached after that.
		if (mapIntent != null) {
			toolbar.addItem(
					R.drawable.gd_action_bar_locate,
					R.id.action_bar_locate,
					StringResources.getInstance(getActivity().getApplicationContext())
							.getString(1601));
		}
	}

	@Override
	public void onToolbarItemSelected(View source, int index) {
		switch (index) {
		case R.id.action_bar_locate:
			startActivity(mapIntent);
			break;

		case R.id.action_bar_calendar:
			Bundle args = new Bundle();
			// The name is read under the extra.VENUE_NAME key but passed on under VENUE_NAME, and
			// the id likewise goes under VENUE_ID, so the two screens use different key sets.
			args.putString("com.allevan.android.goevent.VENUE_NAME",
					getArguments().getString("com.allevan.android.goevent.extra.VENUE_NAME"));
			args.putInt("com.allevan.android.goevent.VENUE_ID", venueId);
			openFragment(this, TimetableFragment.class, args);
			break;
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;

		// Results that arrive after the view or activity is gone, or that come as an already
		// closed cursor, are dropped.
		if (getView() == null || getActivity() == null
				|| (cursor != null && cursor.isClosed())) {
			return;
		}

		/*
		 * Data
		 */

		if (adapter == null) {
			// The first load uses PlayId as the id column and builds the IndexOverridder on
			// CastDateStart, CastTimeStart and the current time. Later loads only swap the cursor
			// and rebind.
			adapter = new VenueScheduleAdapter(getActivity(), cursor,
					"PlayId");

			bindCursor(getView(), cursor, adapter,
					new IndexOverridder(cursor, "CastDateStart", "CastTimeStart", new Date()));
		} else {
			adapter.changeCursor(cursor);
			bindCursor(getView(), cursor);
		}

		/*
		 * Map click
		 */

		if (cursor != null && cursor.moveToNext()) {
			// Only the first row is read for Latitude and Longitude, which is enough because every
			// row joins the same venue; both must be non-null.
			if (!c.isNull(cursor, "Latitude")
					&& !c.isNull(cursor, "Longitude")) {
				mapIntent = GoogleMapActivity.createGoogleMapIntentForAVenue(
						getActivity().getApplicationContext(), venueId, cursor);
			}

			// Rewinding to -1 undoes the moveToNext above, so the cursor sits before its first row
			// again for the list.
			cursor.moveToPosition(-1);
		}

		// A new toolbar is attached on each finished load, after mapIntent is settled, so its
		// options reflect the latest data.
		new GCToolbar(getActivity(), this).attachTo((FrameLayout) getView());
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onLoaderReset(Loader loader) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Disabled rows are ignored. The adapter's own cursor is moved to the clicked position to
		// read that row's participant Id.
		if (this.adapter != null && this.adapter.isEnabled(position)) {
			Cursor cursor = this.adapter.getCursor();
			cursor.moveToPosition(position);
			Bundle args = new Bundle();

			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", c.getInt(cursor, "Id"));
			// Type 2 is also the type the venue detail lists use for participant items.
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);

			Class detailClass = EventIntents.getEventClass(2);

			openFragment(this, detailClass, args);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
		if (getActivity() != null) {
			String query = String.format(Locale.US,
					"SELECT Participants._id        AS Id, Participants.title       AS Title, Participants.subtitle      AS Subtitle, Venues.title             AS VenueTitle, Venues.subtitle         AS VenueSubtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude     AS Longitude, Events._id              AS EventId, Events.title             AS EventTitle, Plays._id                AS PlayId, Plays.date_start        AS PlayDateStart, Plays.time_start        AS PlayTimeStart, Plays.date_end          AS PlayDateEnd, Plays.time_end          AS PlayTimeEnd, Casts.date_start        AS CastDateStart, Casts.time_start        AS CastTimeStart, Casts.date_end          AS CastDateEnd, Casts.time_end          AS CastTimeEnd FROM Participants, Events, Venues, Plays, Casts WHERE Venues._id = %1$d  AND Plays.venue_id = Venues._id AND Casts.play_id = Plays._id AND Plays.event_id = Events._id AND Casts.participant_id = Participants._id ORDER BY Plays.date_start, Plays.time_start, Casts.sort_order, Casts.date_start, Casts.time_start, Participants.title COLLATE LOCALIZED ASC",
					venueId);

			return new QueryCursorLoader(getActivity()
					.getApplicationContext(), query);
		}

		// Returns null when no activity is attached, so no loader is created.
		return null;
	}

	@Override
	public final String getScreenName() {
		// Without arguments a fixed name is reported. Otherwise the venue id fills the path: id 12
		// gives /schedule/venue/12, and a missing key gives /schedule/venue/-1.
		if (getArguments() == null) {
			return "NO_ANALYTICS";
		}

		return String.format(Locale.US, "/schedule/venue/%s",
				getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID", -1));
	}

}

/*
 * Lists every play held at one venue, named by the VENUE_ID argument, and opens the event's detail
 * screen on tap. onCreateView reads the id and starts loader 8, and onCreateLoader formats that id
 * into the query. onLoadFinished binds the cursor to a VenueEventsAdapter, builds a map intent
 * when the first row has coordinates, and then attaches a fresh toolbar. The toolbar always offers
 * the venue timetable and offers the map only when that intent exists.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.indexer.IndexOverridder;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.timetable.TimetableFragment2;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.Locale;

public class VenueEventsFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, OnItemClickListener, ToolbarOptionsListener {
	/**
	 * Created on the first finished load; later loads only swap its cursor.
	 */
	private VenueEventsAdapter adapter;
	/**
	 * Stays null until a load finds coordinates; it decides whether the locate item is shown and
	 * is the intent that item starts.
	 */
	private Intent mapIntent;
	/**
	 * Stays 0 when the fragment has no arguments and is -1 when they lack VENUE_ID; it feeds the
	 * query, the timetable extras and nothing else.
	 */
	private int venueId;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Plays starting from 00:00 to before 06:30 report the previous day as PlayDateStart, so a
		// play at 01:00 on the 12th is listed under the 11th; Locale.US keeps %1$d as plain
		// digits, and no loader is made while the fragment is detached.
		return getActivity() != null ? new QueryCursorLoader(getActivity().getApplicationContext(), String.format(Locale.US, "SELECT Events._id              AS Id, Events.title             AS Title, Events.subtitle         AS Subtitle, Venues.title             AS VenueTitle, Venues.subtitle         AS VenueSubtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude     AS Longitude, Plays._id       \t\t AS PlayId, CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, Plays.time_start        AS PlayTimeStart, Plays.date_end          AS PlayDateEnd, Plays.time_end          AS PlayTimeEnd FROM Events, Venues, Plays WHERE Venues._id = %1$d  AND Plays.venue_id = Venues._id AND Plays.event_id = Events._id ORDER BY Plays.sort_order, Plays.date_start, Plays.time_start, Events.title COLLATE LOCALIZED ASC", venueId)) : null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor c = (Cursor) data;

		if ((getView() != null) && (getActivity() != null)) {
			// A closed cursor is skipped, while a null cursor is still bound.
			if ((c == null) || !c.isClosed()) {
				if (adapter == null) {
					adapter = new VenueEventsAdapter(getActivity(), c, "Id");
					// Only the first bind passes an index built from the shifted date, start time
					// and the current time; later loads call the two-argument bindCursor.
					bindCursor(getView(), c, adapter, new IndexOverridder(c, "PlayDateStart", "PlayTimeStart", new Date()));
				} else {
					adapter.changeCursor(c);
					bindCursor(getView(), c);
				}

				// Coordinates are read from the first row only, since every row belongs to the
				// same venue; the cursor is then put back before the first row.
				if ((c != null) && c.moveToFirst()) {
					 if (!android.support.v4.content.c.isNull(c, "Latitude") && !android.support.v4.content.c.isNull(c, "Longitude")) {
						 mapIntent = GoogleMapActivity.createGoogleMapIntentForAVenue(getActivity().getApplicationContext(), venueId, c); 
					 }
					c.moveToPosition(-1);
				}

				// A new toolbar is built and attached on every finished load, and the root view
				// must be a FrameLayout for this cast.
				new GCToolbar(getActivity(), this).attachTo((FrameLayout) getView());
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.go_syncing_list, container, false);

		Bundle args = getArguments();

		if (args != null) {
			// Read before restartLoader below, since onCreateLoader uses venueId in its query.
			venueId = args.getInt("com.allevan.android.goevent.extra.VENUE_ID", -1);
		}

		setupList(v, false, adapter);
		// Restarting loader 8 reruns the query for the current venueId each time the view is
		// created.
		getActivity().getSupportLoaderManager().restartLoader(8, null, this);
		
		return v;
	}

	@Override
	public void onToolbarItemSelected(View v, int itemId) {
		Bundle args;

		switch (itemId) {
		case R.id.action_bar_locate:
			// The locate item exists only when mapIntent is non-null, so this receives a built
			// intent.
			startActivity(mapIntent);

			break;
		case R.id.action_bar_calendar:

			args = new Bundle();
			// getArguments() is dereferenced here, so this branch needs the fragment to have been
			// created with arguments.
			args.putString("com.allevan.android.goevent.VENUE_NAME", getArguments().getString("com.allevan.android.goevent.extra.VENUE_NAME"));
			args.putInt("com.allevan.android.goevent.VENUE_ID", venueId);
			args.putInt("com.allevan.android.goevent.extra.SERIE_ID", getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
			openFragment(this, TimetableFragment2.class, args);

			break;
		default:
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((adapter == null) || !adapter.isEnabled(position)) {
			return;
		}

		// The adapter's cursor is moved to the tapped row to read Id; typeId stays 0, so the event
		// class for type 0 is always chosen.
		Cursor c = adapter.getCursor();
		c.moveToPosition(position);
		int typeId = 0;
		Bundle args = new Bundle();
		args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.c.getInt(c, "Id"));
		args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", typeId);

		getActivity();
		openFragment(this, EventIntents.getEventClass(typeId), args);
	}

	@Override
    public final String getScreenName() {
        // With no arguments a fixed name is returned; otherwise the path ends in the venue id, or
        // -1 when it is missing.
        if(getArguments() == null) {
            return "NO_ANALYTICS";
        } else {
			return String.format(Locale.US, "/schedule/venue/%s", getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID", -1));
        }
    }

	@Override
	public void createToolbarOptions(GCToolbar t) {
		t.addItem(R.drawable.ic_action_bar_calendar, R.id.action_bar_calendar, StringResources.getInstance(getActivity().getApplicationContext()).getString(5045));
		// mapIntent is set in onLoadFinished before it attaches a fresh toolbar, as in VenueScheduleFragment.
		if (mapIntent != null) {
			t.addItem(R.drawable.gd_action_bar_locate, R.id.action_bar_locate, StringResources.getInstance(getActivity().getApplicationContext()).getString(1601));
		}
	}
}

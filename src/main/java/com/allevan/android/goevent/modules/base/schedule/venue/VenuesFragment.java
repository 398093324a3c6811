/*
 * Lists venues, either all of them or only those of the type given in the VENUES_TYPE argument,
 * each with a count of its plays, and opens a venue screen on tap. onCreateView sets up the list
 * and starts loader 4, onCreateLoader builds the filtered query, and onLoadFinished creates the
 * VenuesAdapter once and rebinds later cursors. EventConstants.defaultType decides whether a tap
 * opens the venue schedule or the venue's events.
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

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class VenuesFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, OnItemClickListener, ToolbarOptionsListener {
	/**
	 * Created on the first finished load and reused afterwards, so the list keeps one adapter.
	 */
	private VenuesAdapter adapter;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		QueryCursorLoader loader;

		if ((getActivity() != null)) {
			// With no arguments, or a type of -1, the clause stays empty and every venue is
			// listed; type 3 gives WHERE Venues.type = 3.
			String restrict = "";

			if (getArguments() != null) {
				int venuesType = getArguments().getInt("com.allevan.android.goevent.fragment.VENUES_TYPE", -1);
				restrict = (venuesType != -1 ? "WHERE Venues.type = " + venuesType : "");
			}

			// NbObjects counts each venue's plays with a correlated subquery, and %1$s drops in
			// the filter or nothing.
			loader = new QueryCursorLoader(getActivity().getApplicationContext(), String.format(Locale.US, "SELECT  Venues._id                 AS Id,  Venues.title             AS Title,  Venues.subtitle         AS Subtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Plays._id) FROM Plays WHERE Venues._id = Plays.venue_id) AS NbObjects FROM  Venues  %1$s ORDER BY Venues.sort_order, Title COLLATE LOCALIZED ASC,  Subtitle COLLATE LOCALIZED ASC", restrict));
		} else {
			loader = null;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor c = (Cursor) data;

		if ((getView() != null) && (getActivity() != null)) {
			// A closed cursor is skipped; the first bind passes no index, and later loads only
			// swap and rebind.
			if ((c == null) || !c.isClosed()) {
				if (adapter == null) {
					adapter = new VenuesAdapter(getActivity(), c, "Id");
					bindCursor(getView(), c, adapter, null);
				} else {
					adapter.changeCursor(c);
					bindCursor(getView(), c);
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	@Override
	public final String getScreenName() {
        return String.format(Locale.US, "/schedule/%s", "venues");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.go_syncing_list, container, false);

		setupList(v, true, adapter);
		// Restarting loader 4 reruns the venue query each time the view is created.
		getActivity().getSupportLoaderManager().restartLoader(4, null, this);

		return v;
	}

	@Override
	public void createToolbarOptions(GCToolbar t) {
		
	}
	
	@Override
	public void onToolbarItemSelected(View v, int itemId) {
		StringResources s = StringResources.getInstance(getActivity().getApplicationContext());
		Intent intent;
		
		switch (itemId) {
		case R.id.action_bar_map:
			// Unlike the per-venue map intent in VenueEventsFragment, this one carries no venue
			// id, only a title and the modal flag.
			intent = new Intent(getActivity().getApplicationContext(), GoogleMapActivity.class);
			intent.putExtra("com.allevan.android.goevent.extra.VENUES_NAME", s.getString(1002));
			intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
			startActivity(intent);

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

		Cursor c = adapter.getCursor();
		c.moveToPosition(position);
		Bundle args = new Bundle();

		// Both branches pass the same title and id from the tapped row; only the target differs,
		// VenueScheduleFragment for Participant and VenueEventsFragment otherwise.
		if (EventConstants.defaultType == EntityType.Participant) {
			args.putString("com.allevan.android.goevent.extra.VENUE_NAME", android.support.v4.content.c.getString(c, "Title"));
        	args.putInt("com.allevan.android.goevent.extra.VENUE_ID", android.support.v4.content.c.getInt(c, "Id"));
		
        	openFragment(this, VenueScheduleFragment.class, args);
		} else {
			args.putString("com.allevan.android.goevent.extra.VENUE_NAME", android.support.v4.content.c.getString(c, "Title"));
        	args.putInt("com.allevan.android.goevent.extra.VENUE_ID", android.support.v4.content.c.getInt(c, "Id"));
		
        	openFragment(this, VenueEventsFragment.class, args);
		}
	}
}

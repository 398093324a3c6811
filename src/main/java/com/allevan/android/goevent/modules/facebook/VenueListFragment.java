/*
 * Lists the venues in the local database that have GPS coordinates and checks the user in at a
 * tapped venue. Creating the view restarts loader 18, whose cursor arrives in onLoadFinished, and
 * posts SessionCheckRunnable to log in to Facebook after 500 ms. Both paths call setState, so the
 * screen shows the list, no venues, a load error or a missing session, depending on the result and
 * on the session at that moment. The instance is retained, so adapter and state outlive the views.
 */
package com.allevan.android.goevent.modules.facebook;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.Session;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class VenueListFragment extends BaseCheckinFragment implements LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	private ListView listView;
	private StatefulView statefulView;

	/**
	 * Package-visible so SessionCheckCallback can read its cursor; null before the first load or
	 * when the loader returns null.
	 */
	VenueCursorAdapter adapter;
	private Handler handler = new android.os.Handler();

	// Current view state, see setState()
	private int state = 1025;
	private boolean finishOnCheckin;

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
		// A closed cursor is ignored; a null one is accepted and clears the adapter.
		if (getView() != null && getActivity() != null && (data == null || !data.isClosed())) {
			ListView listView = (ListView) getView().findViewById(android.R.id.list);
			adapter = data != null ? new VenueCursorAdapter(getActivity(), data, "Id") : null;
			listView.setAdapter(adapter);
			Session s = Session.getActiveSession();
			// Without an open session the session error is shown, even when venues loaded.
			if (s == null || !s.isOpened()) {
				setState(1028, true);
			} else {
				if (data != null) {
					// moveToFirst fails only on an empty cursor, so an empty venue table shows the
					// no-venues state.
					if (!data.moveToFirst()) {
						setState(1027, true);
					} else {
						setState(1026, false);
					}
				} else {
					setState(1029, true);
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> puke) {
		//Do nothing
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields such as adapter, state and handler survive configuration changes; only the views
		// are rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StringResources.getInstance(getActivity().getApplicationContext());
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		statefulView = (StatefulView) view.findViewById(R.id.stateful_view);

		statefulView.setEmptyTitle(
				StringResources.getInstance(getActivity().getApplicationContext()).getString(116)
				);
		statefulView.setErrorTitle(
				StringResources.getInstance(getActivity().getApplicationContext()).getString(112)
				);
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);

		Bundle args = getArguments();
		if (args != null) {
			finishOnCheckin = args.getBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", false);
		}

		// restartLoader reruns the query on each view creation instead of reusing an earlier
		// result.
		getActivity().getSupportLoaderManager().restartLoader(18, null, this);
		// The loading view is set directly, so the state field is unchanged until a result
		// arrives.
		statefulView.setState(669);
		// The session check runs 500 ms later; onDestroyView removes it if the view goes first.
		handler.postDelayed(new SessionCheckRunnable(this), 500L);
		showProgressDialog();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
		dismissProgressDialog();
		listView = null;
		statefulView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Disabled rows and a missing adapter are ignored. Otherwise the cursor moves to the
		// tapped row, and its title serves as both place name and message.
		if (adapter == null || !adapter.isEnabled(position)) {
			return;
		}
		Cursor c = adapter.getCursor();
		c.moveToPosition(position);
		final String title = android.support.v4.content.c.getString(c, "Title");
		checkinToPlace(title, getActivity(), new CheckinResultHandler(getActivity(), finishOnCheckin),
				android.support.v4.content.c.getDouble(c, "Latitude"), android.support.v4.content.c.getDouble(c, "Longitude"),
				title, android.support.v4.content.c.getInt(c, "Id"));
	}

	/*
	 * Helpers
	 */

	final void setState(int s, boolean force) {
		// The state is stored even when the views are null. Here 1025 shows the list and hides the
		// stateful view, and 1029 sets only an error title, leaving the message as it was.
		if (state != s || force) {
			state = s;
			final StringResources res = StringResources.getInstance(getActivity().getApplicationContext());
			if (listView != null && statefulView != null) {
				switch (s) {
				case 1025: // initial state, list shown
					listView.setVisibility(View.VISIBLE);
					statefulView.setVisibility(View.GONE);
					break;
				case 1028: // no open Facebook session
					listView.setVisibility(View.GONE);
					statefulView.setState(668);
					statefulView.setErrorTitle(res.getString(7409));
					statefulView.setErrorMessage(res.getString(7410));
					break;
				case 1029: // venues could not be loaded
					listView.setVisibility(View.GONE);
					statefulView.setState(668);
					statefulView.setErrorTitle(res.getString(7417));
					break;
				case 1026: // venues loaded
					listView.setVisibility(View.VISIBLE);
					statefulView.setState(666);
					break;
				case 1027: // no venues
					listView.setVisibility(View.GONE);
					statefulView.setState(667);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (getActivity() != null) {
			// The query returns Id, Title, Subtitle, the coordinates and NbObjects, the count of
			// Plays per venue. %1$s is filled with a WHERE clause that drops venues missing either
			// coordinate, and rows sort by sort_order, then by Title and Subtitle.
			return new QueryCursorLoader(
					getActivity().getApplicationContext(),
					String.format(Locale.US,
							"SELECT  Venues._id                 AS Id,  Venues.title             AS Title,  Venues.subtitle         AS Subtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Plays._id) FROM Plays WHERE Venues._id = Plays.venue_id) AS NbObjects FROM  Venues  %1$s ORDER BY Venues.sort_order, Title COLLATE LOCALIZED ASC,  Subtitle COLLATE LOCALIZED ASC",
							"WHERE Venues.gps_latitude NOT NULL AND Venues.gps_longitude NOT NULL")
					);
		} else {
			// Without an activity there is no context, so no loader is made.
			return null;
		}
	}

	@Override
	public final String getScreenName() {
		return "/social/facebook/places";
	}

}

/*
 * Shows what is on now. While the fragment is visible, or resumed with its popup open, it loads
 * the current items through a ListLoader, immediately and then every 60 seconds, and lists them.
 * When a load finds nothing, it falls back to a LoaderManager query for the single next upcoming
 * start. It then shows either a next-show line or the event-over text, and tells the
 * TimetablePopup callback to show or hide. The loading flag, loadTask and handler are shared
 * between the refresh cycle, location updates and the load callbacks, and at most one ListLoader
 * runs at a time.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.VisibilityListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WhatsOnFragment extends GoFragment implements LocationListener, LoaderCallbacks, AdapterView.OnItemClickListener, VisibilityListener, LoadListener {
	private static final String TAG = WhatsOnFragment.class.getSimpleName();

	private ProgressBar progressBar;

	private ViewGroup emptyLayout;
	private View contentLayout;

	private TextView nextShowTime;
	private TextView eventOverText;

	private ListView listView;
	private WhatsonAdapter adapter;

	/**
	 * Must be set through setCallback before any load completes, because onLoadFinished and
	 * onItemsLoaded call it without a null check.
	 */
	private TimetablePopup callback;

	/**
	 * startRefresh uses this to choose between an immediate load and a delay based on GPS time to
	 * first fix. onLocationChanged sets it to LOCATION_MODE_LOCATED.
	 */
	private int locationMode = LOCATION_MODE_UNKNOWN;
	private Location lastLocation;

	private LocationManager locationManager;
	/**
	 * The ListLoader in flight, or null. While it is non-null, loadSchedule starts no other.
	 */
	private ListLoader loadTask;
	/**
	 * True while a refresh cycle is scheduled. It makes startRefresh and stopRefresh each act once
	 * per cycle.
	 */
	private boolean loading;

	/**
	 * Package-visible because RefreshRunnable reposts itself on this handler.
	 */
	final Handler handler = new Handler();
	private Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * Id of the next-show cursor loader that onItemsLoaded restarts when nothing is on.
	 */
	final static int LOADER_ID_NEXT_SHOW = 269;

	final static int LOCATION_MODE_UNKNOWN = 1025;
	final static int LOCATION_MODE_WAITING_FOR_FIX = 1026;
	final static int LOCATION_MODE_LOCATED = 1027;

	final static int STATE_LOADING = 1;
	final static int STATE_CONTENT = 2;
	final static int STATE_COUNTDOWN = 3;
	final static int STATE_EVENT_OVER = 4;

	public final void setCallback(TimetablePopup callback) {
		this.callback = callback;
	}

	@Override
	public void onLoaderReset(Loader loader) {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.whatson_popup, container, false);

		emptyLayout = (ViewGroup) view.findViewById(R.id.layout_empty);

		((TextView) emptyLayout.findViewById(R.id.text_next_show_is)).setText(StringResources.getInstance(getActivity()).getString(50202));
		((TextView) view.findViewById(R.id.text_who_is_playing)).setText(StringResources.getInstance(getActivity()).getString(50200));
		nextShowTime = (TextView) emptyLayout.findViewById(R.id.text_next_show_time);

		contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		eventOverText = (TextView) view.findViewById(R.id.event_is_over);
		eventOverText.setText(StringResources.getInstance(getActivity()).getString(50206));

		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		// The spinner stays up until the first load result replaces it.
		showState(STATE_LOADING);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// On resume, polling restarts only if the popup is open. onVisible starts it if the popup
		// opens later.
		if (callback != null && callback.isOpen()) {
			startRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		stopRefresh();
	}

	@Override
	public final void onVisible() {
		onBecomeVisible();
		startRefresh();
	}

	@Override
	public final void onHidden() {
		onBecomeHidden();
		stopRefresh();
	}

	@Override
	public void onLocationChanged(Location location) {

		boolean useNewLocation = false;

		if (lastLocation != null) {
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - lastLocation.getTime();
			// Two minutes in milliseconds. Example: a fix 150000 ms after the kept one is taken
			// regardless of accuracy, and one 150000 ms before it is ignored.
			boolean isSignificantlyNewer = timeDelta > 120000L;
			boolean isSignificantlyOlder = timeDelta < -120000L;
			boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the current location,
			// use the new location
			if (isSignificantlyNewer) {
				useNewLocation = true;
			}
			else if (isSignificantlyOlder) {
				useNewLocation = false;
			}
			else {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 50;

				// Check if the old and new location are from the same provider
				String newProvider = location.getProvider();
				String oldProvider = lastLocation.getProvider();
				boolean isFromSameProvider = newProvider == null ? oldProvider == null : newProvider.equals(oldProvider);

				// Determine location quality using a combination of timeliness
				// and accuracy
				if (isMoreAccurate) {
					useNewLocation = true;
				}
				else if (isNewer && !isLessAccurate) {
					useNewLocation = true;
				}
				else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					useNewLocation = true;
				}
			}
		}
		else {
			// With no previous fix, the first one is always accepted.
			useNewLocation = true;
		}

		if (useNewLocation) {
			locationMode = LOCATION_MODE_LOCATED;
			lastLocation = location;

			// Every accepted fix asks for a load, but loadSchedule ignores the request while a
			// task is still running.
			loadSchedule();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	/**
	 * Acts only while a cycle is active. It removes the pending refresh, detaches the running task
	 * so its result is discarded, and clears loadTask so the next loadSchedule can start a new
	 * one.
	 */
	private void stopRefresh() {
		if (loading) {

			handler.removeCallbacks(refreshTask);
			if(loadTask!=null){
				loadTask.detach();
				loadTask = null;
			}
			loading = false;
		}
	}

	private void startRefresh() {
		if (!loading && getActivity() != null) {
			if (locationMode == LOCATION_MODE_WAITING_FOR_FIX) {
				// Wait for the first GPS fix, between one and five seconds
				GpsStatus gpsStatus = locationManager.getGpsStatus(null);
				long firstFix = gpsStatus.getTimeToFirstFix();
				// Clamps the wait to 1–5 s. Example: 300 ms waits 1000 ms, 8000 ms waits 5000 ms,
				// and 2500 ms waits as is. In this branch the first load is left to refreshTask
				// instead of running now.
				long delay = Math.min(Math.max(firstFix, 1000), 5000);

				handler.postDelayed(refreshTask, delay);
			}
			else {
				// Check right now!
				loadSchedule();
				// After its first run, RefreshRunnable reposts itself every 60 seconds.
				handler.postDelayed(refreshTask, 60000);
			}

			loading = true;
		}
	}

	public final void loadSchedule() {
		// onItemsLoaded and stopRefresh clear loadTask. The loader class is chosen by
		// EventConstants.defaultType.
		if (loadTask == null) {
			if (EventConstants.defaultType == EntityType.Participant) {
				loadTask = new WhatsOnLoader(getActivity(), this);
			} else {
				loadTask = new WhatsonItemLoader(getActivity(), this);
			}
			loadTask.execute((Void) null);
		}
	}

	private void showState(int state) {
		// Each known state makes exactly one of the four views visible. Any other value leaves
		// visibility unchanged.
		switch (state) {
		case STATE_LOADING:
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			eventOverText.setVisibility(View.INVISIBLE);

			break;
		case STATE_CONTENT:
			progressBar.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			eventOverText.setVisibility(View.INVISIBLE);

			break;
		case STATE_COUNTDOWN:
			progressBar.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			eventOverText.setVisibility(View.INVISIBLE);

			break;
		case STATE_EVENT_OVER:
			progressBar.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			eventOverText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final WhatsonItem item = (WhatsonItem) adapter.getItem(position);
		// Example: the participant type gives 2, and the analytics path becomes
		// "/schedule/detail/" plus the name for key 2 and the item id. The same type and id build
		// the detail intent.
		final int typeToLoad = (EventConstants.defaultType == EntityType.Participant) ? 2 : 0;
		AnalyticsTracker.getInstance(getActivity()).trackEvent("feature_whatson", "item_clic",
				String.format(Locale.US, "/schedule/detail/%s/%s", PreferenceKeys.getNameForKey(typeToLoad), item.id));
		Intent intent = EventIntents.createEventIntent(getActivity(), typeToLoad, item.id);
		startActivity(intent);
	}

	@Override
	protected final String getScreenName() {
		return "/schedule/whatson";
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Stays null when the fragment is not attached to an activity.
		QueryCursorLoader retval = null;

		if (getActivity() != null) {
			final String query;

			if (EventConstants.defaultType == EntityType.Event) {
				// Returns the earliest play starting at or after now: rows are ordered by date and
				// time and cut to one. Plays missing any start or end field are excluded.
				query = "SELECT"
				+ " Events._id             AS Id,"
				+ " Events.title           AS Title,"
				+ " Plays.date_start      AS PlayDateStart,"
				+ " Plays.time_start      AS PlayTimeStart"
				+ " FROM"
				+ " Plays,"
				+ " Events"
				+ " WHERE"
				+ " ("
				+ " datetime(Plays.date_start, Plays.time_start) >= datetime('%1$s')"
				+ " ) AND"
				+ " Plays.event_id = Events._id AND"
				+ " Plays.date_start IS NOT NULL AND"
				+ " Plays.time_start IS NOT NULL AND"
				+ " Plays.date_end IS NOT NULL AND"
				+ " Plays.time_end IS NOT NULL"
				+ " ORDER BY"
				+ " Plays.date_start,"
				+ " Plays.time_start"
				+ " LIMIT 1";
			} else {
				// Same next-start lookup over casts, which must link to both a participant and a
				// play.
				query = "SELECT"
				+ " Participants._id             AS Id,"
				+ " Participants.title           AS Title,"
				+ " Casts.date_start             AS CastDateStart,"
				+ " Casts.time_start             AS CastTimeStart"
				+ " FROM"
				+ " Participants,"
				+ " Casts,"
				+ " Plays"
				+ " WHERE"
				+ " ("
				+ " datetime(Casts.date_start, Casts.time_start) >= datetime('%1$s')"
				+ " ) AND"
				+ " Casts.participant_id = Participants._id AND"
				+ " Casts.play_id = Plays._id AND"
				+ " Casts.date_start IS NOT NULL AND"
				+ " Casts.time_start IS NOT NULL AND"
				+ " Casts.date_end IS NOT NULL AND"
				+ " Casts.time_end IS NOT NULL"
				+ " ORDER BY"
				+ " Casts.date_start,"
				+ " Casts.time_start"
				+ " LIMIT 1";
			}

			Date now = new Date();

			// %1$s in both queries is replaced by the formatted current time. Because the query
			// goes through String.format, any literal percent sign added to it must be written as
			// %%.
			String sql = String.format(Locale.US, query, DateParser.formatDateTime(now));
			retval = new QueryCursorLoader(getActivity(), sql);
		}

		return retval;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;

		// Only populate while attached to an activity and a next show exists
		if (getActivity() != null && cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {

			// These names must match the aliases selected in onCreateLoader for the same
			// defaultType.
			final String dateColumn;
			final String timeColumn;
			if (EventConstants.defaultType == EntityType.Event) {
				dateColumn = "PlayDateStart";
				timeColumn = "PlayTimeStart";
			} else {
				dateColumn = "CastDateStart";
				timeColumn = "CastTimeStart";
			}

			String startTime = DateUtils.format(getActivity(), DateFormat.HHmm,
					android.support.v4.content.c.getTime(cursor, timeColumn));
			Date startDate = android.support.v4.content.c.getDate(cursor, dateColumn);

			Date now = new Date();

			final String title;
			// Only a show today keeps the popup shown. Tomorrow uses string 50204 with the
			// formatted start time, and later days use 50205 with date and time. Both of those
			// hide it.
			if (DateUtils.isSameDay(now, startDate)) {
				// The next show is today
				title = String.format(
						Locale.US,
						StringResources.getInstance(getActivity()).getString(
								50203),
						startTime);
				callback.show();
			} else if (DateUtils.isSameDay(DateUtils.addDays(now, 1L), startDate)) {
				// The next show is tomorrow
				title = String.format(
						Locale.US,
						StringResources
						.getInstance(getActivity())
						.getString(50204),
						startTime);
				callback.hide();
			} else {
				// The next show is on a further day.
				title = String.format(
						Locale.US,
						StringResources.getInstance(getActivity()).getString(
								50205),
								DateUtils.format(getActivity(), DateFormat.dMMM, startDate),
								startTime);
				callback.hide();
			}

			nextShowTime.setText(title);

			showState(STATE_COUNTDOWN);

		} else {
			// No row, a closed cursor or a detached fragment all lead here, so the event-over text
			// is shown.
			showState(STATE_EVENT_OVER);
			callback.hide();
		}
	}

	@Override
	public final boolean usesBackground() {
		return false;
	}

	@Override
	public final void onItemsLoaded(List<WhatsonItem> result) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// A null result and an empty list both mean nothing is on now.
			if (result != null && result.size() != 0) {
				showState(STATE_CONTENT);
				callback.show();

				// Create the adapter on first load, otherwise replace its contents.
				if (adapter == null) {
					adapter = new WhatsonAdapter(this, activity, result);
					listView.setAdapter(adapter);
				} else {
					// Refilling keeps the same adapter instance attached to listView.
					adapter.clear();
					for (WhatsonItem item : result) {
						adapter.add(item);
					}
					adapter.notifyDataSetChanged();
				}

				// Clearing loadTask lets the next refresh start a new loader.
				loadTask = null;

			} else {
				loadTask = null;
				// restartLoader runs onCreateLoader again with a fresh current time, so each empty
				// refresh repeats the next-show query.
				activity.getSupportLoaderManager().restartLoader(LOADER_ID_NEXT_SHOW, null, this);
			}
		}
	}

}

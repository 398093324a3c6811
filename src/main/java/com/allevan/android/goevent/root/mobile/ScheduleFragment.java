/*
 * Lists favorite plays and casts in time order with countdown labels and reloads about every
 * minute to keep them current. onCreateLoader builds a SQL union over the favorite play and cast
 * ids, and initLoader restarts the loader to run it again. onLoadFinished binds the result and
 * resets the adapter's reference time. refreshTask is posted on resume (when not a right menu) and
 * on beginLoading, and removed on finishLoading and on pause.
 */
package com.allevan.android.goevent.root.mobile;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.indexer.IndexOverridder;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.goevent.intents.UriRouter;

import java.util.Date;
import java.util.Locale;

/**
 * Screen listing the favorite plays and casts as a schedule
 *
 */
public class ScheduleFragment extends RightMenuFragment
{	
	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object cursor) {		
		Cursor c = (Cursor)cursor;
		// The indexer receives the DateStart and TimeStart columns and the current time.
		// refreshNow then moves the adapter's reference time to this load, so countdowns measure
		// from when the data arrived. The cast holds because createAdapter returns an
		// EventCursorAdapter.
		super.bindCursor(c, new IndexOverridder(c, "DateStart", "TimeStart", new Date()));
		((EventCursorAdapter)cursorAdapter).refreshNow();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isRightMenu) {
			// 60,000 ms delay; the post is removed again in onPause.
			handler.postDelayed(refreshTask, 1000 * 60);
		}
	}
	
	@Override
	public final void beginLoading() {
		super.beginLoading();
		handler.postDelayed(refreshTask, 1000 * 60);
	}

	@Override
	public final void finishLoading() {
		super.finishLoading();
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(refreshTask);
	}
	
	/**
	 * The field initializer passes this, so RefreshRunnable reaches handler, loading and
	 * isRightMenu through this fragment.
	 */
	Runnable refreshTask = new RefreshRunnable(this);
	
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		if (getActivity() != null) {
			Date now = new Date();
			final String dateValue = DateParser.formatDate(now);
			final String timeValue = DateParser.formatTime(now);
			// Play rows starting at 00:00 or later and before 06:30 get a PlayDateStart one day
			// earlier, so night shows group with the evening before. Example: 01:30 on day D gives
			// D-1, while 06:30 keeps D. Cast rows take PlayDateStart from their play but DateStart
			// and TimeStart from the cast. Rows sort by PlayDateStart, then by DateStart (or
			// PlayDateStart when it is null), then by time and title.
			final String query = String.format(Locale.US, "SELECT " + 
				"FavType, " + // 0: Type
				" FavId, " + // 1: Item Id
				"PlayDateStart, " + // 2: Play Date
				"DateStart, " + // 3: Date start
				" TimeStart, " + // 4: Time start
				" DateEnd, " + // 5: Date end
				" TimeEnd, " + // 6: Time end
				" Id, " + // 7: Event Id
				" Title, " + // 8: Title
				" Subtitle, " + // 9: Subtitle
				"SerieId " + // 10: Serie ID
				"FROM " + 
				" ( " + 
				" SELECT %1$d AS FavType, Plays._id AS FavId, CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, Plays.date_start AS DateStart, Plays.time_start AS TimeStart, Plays.date_end AS DateEnd, Plays.time_end AS TimeEnd, Plays.event_id AS Id, Events.title AS Title, Venues.title AS Subtitle, Plays.serie_id AS SerieId " + 
				"FROM " + 
				" Plays, Events, Venues " + 
				" WHERE " +
				" Plays._id IN (%3$s) " +
				"AND Plays.event_id = Events._id AND Plays.venue_id = Venues._id " +
				"UNION ALL " + 
				"SELECT %2$d AS FavType, Casts._id AS FavId, CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, Casts.date_start AS DateStart, Casts.time_start AS TimeStart, Casts.date_end AS DateEnd, Casts.time_end AS TimeEnd, Casts.participant_id AS Id, Participants.title AS Title, Venues.title AS Subtitle, Plays.serie_id AS SerieId " + 
				"FROM " + 
				" Plays, Casts, Participants, Venues " + 
				" WHERE " +
				" Casts._id IN (%4$s) " +
				" AND Casts.play_id = Plays._id " +
				" AND Casts.participant_id = Participants._id " +
				" AND Plays.venue_id = Venues._id " +
				" ) " +
				"ORDER BY PlayDateStart ASC, CASE WHEN DateStart IS NULL THEN PlayDateStart ELSE DateStart END ASC, TimeStart ASC, Title ASC",
				0, // FavType of plays
				2, // FavType of casts
				TextUtils.join(", ", FavoritesManager.getInstance (getActivity().getApplicationContext()).getPlayIds()),
				TextUtils.join(", ", FavoritesManager.getInstance (getActivity().getApplicationContext()).getCastIds()),
				dateValue,
				timeValue);
		
			return new QueryCursorLoader(getActivity().getApplicationContext(), query);
		}
		// Without an activity there is no context, so no loader is created.
		return null;
	}
	
	/**
	 * restartLoader calls onCreateLoader again, rebuilding the query from the current favorites;
	 * RefreshRunnable calls this on each run.
	 */
	@Override
	protected final void initLoader() {
		if (getActivity() != null) {
			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final Cursor cursor = (Cursor) cursorAdapter.getItem(position);
		if (cursor != null)
		{
			// goeventType picks the screen class through EventIntents and is passed in the bundle
			// along with goeventId.
			final int goeventType = android.support.v4.content.c.getInt(cursor, "FavType");
			final int goeventId = android.support.v4.content.c.getInt(cursor, "Id");

			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", goeventId);
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", goeventType);
			
			final FragmentActivity activity = getActivity();
			startActivity(UriRouter.fragmentIntentWithArgs(activity, EventIntents.getEventClass(goeventType), args));
		}
	}

	/**
	 * EventCursorAdapter resolves PlayDateStart, DateStart, TimeStart, DateEnd and TimeEnd in its
	 * constructor, and the query above selects all of them.
	 */
	@Override
	protected final ColumnCursorAdapter createAdapter(Cursor cursor)
	{
		return new EventCursorAdapter(getActivity(), cursor, "Id");
	}
}

/*
 * Shows a two-column grid of events or participants, depending on EventConstants.defaultType, and
 * drives audio playback from its tiles. onCreateView decides the period once from the configured
 * dates and runs RefreshTask, which restarts loader 268. onCreateLoader then builds a query for
 * that period, and onLoadFinished builds the section headers and binds the cursor through
 * bindCursor. PlayClickListener, PlaybackReceiver and the audio callbacks here share currentItem,
 * the ItemHolder of the last tapped tile, and update its play button. In the During period
 * RefreshTask reposts itself every minute, and the lifecycle methods at the end cancel or restart
 * it.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.AudioActivity;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioIds;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.SortModes;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.allevan.android.primaverasound.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own loader callbacks, scroll listener and grid click listener; the helper classes
 * in this package keep a reference to it and read its package-private fields directly.
 */
public class DiscoverFragment extends AudioActivity implements LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	static {
		final String simpleName = DiscoverFragment.class.getSimpleName();
	}

	/**
	 * Registered in onStart and unregistered in onStop, so playback broadcasts reach the tiles
	 * only between those calls.
	 */
	private final BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);

	/**
	 * Bound to the looper of the thread constructing the fragment; RefreshTask posts itself here,
	 * and onPause and onBecomeHidden remove it again.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new RefreshTask(this);

	/**
	 * Whether the grid is currently scrolling
	 */
	boolean isScrolling = false;
	/**
	 * Whether the first visible item has changed while scrolling
	 */
	boolean scrollChanged = false;
	/**
	 * First visible item position
	 */
	int firstVisibleItem, lastFirstVisible;
	
	/**
	 * Sticky grid view
	 */
	StickyGridHeadersGridView gridView;

	/**
	 * Adapter
	 */
	private DiscoverAdapter cursorAdapter;
	private StickyGridHeadersBaseAdapterWrapper gridAdapter;

	/**
	 * Current item in playback
	 */
	ItemHolder currentItem;
	
	/**
	 * Current period (before, during or after the event)
	 */
	AirState period;
	
	/**
	 * The column width
	 */
	int columnWidth;
	
	/**
	 * Type of the listed entities
	 */
	int eventType;
	
	/**
	 * List of counters/headers
	 */
	List<Section> headers;

	/**
	 * Click listener for the play/pause button
	 */
	View.OnClickListener playClickListener = new PlayClickListener(this);

	private StatefulView statefulView;

	/**
	 * Inflate the content view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.discover, container, false);

		// Fixed to the configured default type; onItemClick passes it on so the opened detail
		// screen matches the listed entities.
		eventType = EventConstants.defaultType.typeId;
		
		// Half the display width in pixels, matching the two columns set on the grid below.
		columnWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;

		Date d = new Date();
		// The period is decided only here, and the instance is retained, so a fragment created
		// before the start keeps AirState.Before until it is created anew.
		Date start = DateParser.parse(ConfigManager.getInstance(getActivity()).getString("general_date_start"));
		Date end = DateParser.parse(ConfigManager.getInstance(getActivity()).getString("general_date_end"));
		end = DateUtils.addDays(end, 2L);
		
		// Equality with either bound falls through to During: Before needs now strictly earlier
		// than start, After strictly later than the end value from DateUtils.addDays.
		if (d.before(start)) {
			period = AirState.Before;
		} else if (d.after(end)) {
			period = AirState.After;
		} else {
			period = AirState.During;
		}

		gridView = (StickyGridHeadersGridView) v.findViewById(R.id.grid);
		// Headers scroll away with the grid instead of pinning to the top.
		gridView.setAreHeadersSticky(false);
		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setOnItemClickListener(this);
		
		statefulView = (StatefulView) v.findViewById(R.id.stateful_view);
		// Empty and error states share one image and differ only in message; onLoadFinished
		// decides which state is shown.
		statefulView.setEmptyMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(116));
		statefulView.setErrorMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(112));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		// Stays hidden until a load finishes with no cursor or no rows.
		statefulView.setVisibility(View.GONE);

		// Runs the first refresh directly rather than posting it, so loading starts before the
		// view is returned; in the During period this also schedules the next one.
		refreshTask.run();

		return v;
	}

	/**
	 * Scroll refresh
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isScrolling) {
			// Tracked only while onScrollStateChanged reports a non-idle state.
			this.scrollChanged = this.lastFirstVisible != firstVisibleItem;
			this.firstVisibleItem = firstVisibleItem;
		}
	}
	
	/**
	 * On load finished.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
		// Drops results for a detached fragment or an already closed cursor, since the views need
		// the activity and reading rows needs an open cursor.
		if ((getActivity() == null) || ((cursor != null) && (cursor.isClosed())))
			return;

		// A null cursor and a cursor with no rows set two different states on the stateful view;
		// both hide the grid.
		if (cursor == null) {
			statefulView.setVisibility(View.VISIBLE);
			statefulView.setState(668);
			gridView.setVisibility(View.GONE);
		} else {
			if (!cursor.moveToFirst()) {
				statefulView.setVisibility(View.VISIBLE);
				statefulView.setState(667);
				gridView.setVisibility(View.GONE);
			} else {
				statefulView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				// During the event SectionLoadTask builds the headers from the cursor; otherwise
				// one header covers every row, so 40 rows give a single section with count 40.
				if (period == AirState.During) {
					new SectionLoadTask(this).execute(new Cursor[] { cursor });
				} else {
					headers = new ArrayList<Section>(1);
					Section section = new Section();
					section.count = cursor.getCount();
					int iconResId;
					if (period == AirState.Before) {
						iconResId = getBeforeDuringHeaderId();
					} else {
						// The drawable name ends in the language code, for example
						// discover_header_after_en for code en; getIdentifier returns 0 when no
						// such drawable exists.
						final String name = String.format(Locale.US, "discover_header_after_%s", LanguageManager.from(getActivity()).getLanguageCode());
						iconResId = getResources() .getIdentifier(name, "drawable", getActivity().getApplicationContext().getPackageName());
					}
					section.iconResId = iconResId;
					headers.add(section);
					bindCursor(cursor);
				}

			}
		}
	}
	
	/**
	 * On create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, so period, currentItem and the adapters are
		// kept across rotation.
		setRetainInstance(true);
	}

	/**
	 * On start, register broadcast receiver.
	 */
	@Override
	public void onStart() {
		super.onStart();
		registerPlaybackReceiver(playbackReceiver, false);
		// Rebinds the existing rows so play buttons reflect playback changes made while the
		// receiver was unregistered.
		if (cursorAdapter != null) {
			cursorAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On stop, unregister broadcast receiver.
	 */
	@Override
	public void onStop() {
		super.onStop();
		unregisterPlaybackReceiver(playbackReceiver);
	}

	/**
	 * The audio sync manager registered some new items.
	 */
	@Override
	protected final void onNewItemsChanged(boolean hasNewItems, Bundle args) {
		super.onNewItemsChanged(hasNewItems, args);

		// Ignored unless a tile has been tapped; the synced list is read from the service RESULT
		// key of args.
		if (hasNewItems && (currentItem != null)) {
			final ArrayList<GOAudioTrackItem> newItems = args.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");

			if ((newItems != null) && (newItems.size() != 0)) {
				// Playback starts only when the first synced item has the tapped tile's audio id,
				// so a non-matching list is ignored, while an empty or missing list resets the
				// button to stopped.
				if (newItems.get(0).getAudioId() == AudioIds.fromUrl(currentItem.audioUrl)) {
					Bundle bundle = new Bundle();
					bundle.putString("com.allevan.android.goevent.args.AUDIO_URL", currentItem.audioUrl);
					bundle.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", currentItem.audioController);
					// Plays the whole list from index 0, tagged with the tile's URL and audio type
					// like the other playback entry points.
					AudioManager.playList(newItems, 0, bundle);
					currentItem.playButton.showLoading();
					if (getSherlockActivity() != null)
						getSherlockActivity().invalidateOptionsMenu();
				}
			} else {
				currentItem.playButton.showStopped();
			}
		}
	}

	/**
	 * Create the audio service sync intent.
	 */
	@Override
	protected final Intent createSyncIntent() {
		// Returns null when no tile is selected.
		return (currentItem != null) ? AudioHelper.createServiceIntent(getActivity().getApplicationContext(), currentItem.audioController, currentItem.audioUrl) : null;
	}

	/**
	 * Change the loading state.
	 */
	@Override
	protected final void onLoadingChanged(boolean isLoading, Bundle bundle) {
		super.onLoadingChanged(isLoading, bundle);

		// Only the loading look is set here; the other button states arrive through
		// PlaybackReceiver and handlePlaybackAction.
		if (isLoading && (currentItem != null))
			currentItem.playButton.showLoading();
	}

	/**
	 * Handle error changes.
	 */
	@Override
	protected final void onErrorChanged(final boolean hasError, Bundle bundle) {
		super.onErrorChanged(hasError, bundle);

		// Reuses state 3 of handlePlaybackAction for the toast and stop, then clears currentItem
		// so later broadcasts and syncs no longer touch that tile.
		if (hasError && (getActivity() != null) && (currentItem != null)) {
			handlePlaybackAction(currentItem, 3);
			currentItem = null;
		}
	}

	/**
	 * Update a holder's play button from a playback state.
	 */
	void handlePlaybackAction(ItemHolder holder, int playbackState) {
		// State 1 shows playing with AudioManager's playback state, 2 shows loading, 3 adds a
		// toast and stops stream playback, and any other value, including PlaybackReceiver's -1
		// default, shows stopped.
		switch (playbackState) {

			case 1:
				holder.playButton.showPlaying(AudioManager.getPlaybackState());
				break;

			case 2:
				holder.playButton.showLoading();
				break;

			case 3:
				// Once detached the toast is skipped, but the button is still reset.
				if (getActivity() != null)
					android.support.v4.content.c.showShortToast(getActivity(), StringResources.getInstance(getActivity()).getString(101105), 0);

				holder.playButton.showStopped();

				if (holder.audioController.isStream())
					AudioManager.stopPlayback(getSherlockActivity());
				break;

			default:
				holder.playButton.showStopped();
				break;
		}
	}

	/**
	 * Bind the cursor to the adapter.
	 */
	void bindCursor(Cursor cursor) {
		if (getActivity() == null)
			return;

		// Throws if the cursor lacks an Id column; every query in onCreateLoader aliases the
		// entity _id as Id.
		int eventId = cursor.getColumnIndexOrThrow("Id");
		cursorAdapter = new DiscoverAdapter(this, getActivity(), cursor, eventId);
		gridAdapter = new StickyGridHeadersBaseAdapterWrapper(getActivity(), gridView, cursorAdapter);
		gridAdapter.setNumColumns(2);
		// The grid wraps the sectioned adapter itself; a wrapper handed to it would be wrapped again.
		gridView.setAdapter(cursorAdapter);
	}
	
	/**
	 * Looks up a drawable named by language code, for example discover_header_beforeduring_en;
	 * onLoadFinished uses it for the single Before header.
	 */
	public final int getBeforeDuringHeaderId() {
		final String name = String.format(Locale.US, "discover_header_beforeduring_%s", LanguageManager.from(getActivity()).getLanguageCode());
		return getResources().getIdentifier(name, "drawable", getActivity().getApplicationContext().getPackageName());
	}

	/**
	 * Drawable id of the "on air" tag for featured items, in the current language.
	 */
	int getOnAirTagId() {
		// Same lookup pattern as getBeforeDuringHeaderId; the result is 0 when the current
		// language has no matching drawable.
		final String name = String.format(Locale.US, "discover_featureditem_onairtag_%s", LanguageManager.from(getActivity()).getLanguageCode());
		return getResources().getIdentifier(name, "drawable", getActivity().getApplicationContext().getPackageName());
	}
	
	/**
	 * Create the proper cursor loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		// Loaders are created only while attached, because the query context comes from the
		// activity.
		if (getActivity() == null)
			return null;

		QueryCursorLoader loader = null;
		String query = null;

		final Context context = getActivity().getApplicationContext();
		switch (period) {
			case Before:
			case After:
				// Defaults to sort mode 1 unless the configured index falls inside
				// SortModes.getModes().
				int sortMode = 1;
				// For example, with three modes an index of 1 picks the second mode, while an
				// index of 3 or more keeps mode 1.
				final int sortIndex = ConfigManager.getInstance(context).getInt("discover_sortorder");
				if (SortModes.getModes().length > sortIndex) {
					sortMode = SortModes.getModes()[sortIndex];
				}
				// Mode 1 orders randomly, mode 2 by localized title, and mode 3 keeps only rows
				// with a nonzero sort_order, highest first, ties by title; all three select the
				// same Id, Title, Subtitle and Link1 to Link6 columns.
				switch (sortMode) {
					case 1:
						if (EventConstants.defaultType == EntityType.Event) {
							query =
							    "SELECT Events._id          AS Id, " + "Events.title        AS Title, " + "Events.subtitle     AS Subtitle, " + "Events.link1        AS Link1, " + "Events.link2        AS Link2, "
							            + "Events.link3        AS Link3, " + "Events.link4        AS Link4, " + "Events.link5        AS Link5, " + "Events.link6        AS Link6 " +

							            "FROM Events " +

							            "ORDER BY RANDOM()";
						} else {
							query =
							            "SELECT Participants._id          AS Id, " + "Participants.title        AS Title, " + "Participants.subtitle     AS Subtitle, " + "Participants.link1        AS Link1, "
							                        + "Participants.link2        AS Link2, " + "Participants.link3        AS Link3, " + "Participants.link4        AS Link4, " + "Participants.link5        AS Link5, "
							                        + "Participants.link6        AS Link6 " +

							                        "FROM Participants " +

							                        "ORDER BY RANDOM()";

						}
						break;
					case 2:
						if (EventConstants.defaultType == EntityType.Event) {
							query =
							    "SELECT Events._id          AS Id, " + "Events.title        AS Title, " + "Events.subtitle     AS Subtitle, " + "Events.link1        AS Link1, " + "Events.link2        AS Link2, "
							            + "Events.link3        AS Link3, " + "Events.link4        AS Link4, " + "Events.link5        AS Link5, " + "Events.link6        AS Link6 " +

							            "FROM Events " +

							            "ORDER BY Events.title COLLATE LOCALIZED ASC";
						} else {
							query =
							            "SELECT Participants._id          AS Id, " + "Participants.title        AS Title, " + "Participants.subtitle     AS Subtitle, " + "Participants.link1        AS Link1, "
							                        + "Participants.link2        AS Link2, " + "Participants.link3        AS Link3, " + "Participants.link4        AS Link4, " + "Participants.link5        AS Link5, "
							                        + "Participants.link6        AS Link6 " +

							                        "FROM Participants " +

							                        "ORDER BY Participants.title COLLATE LOCALIZED ASC";
						}
						break;
					case 3:
						if (EventConstants.defaultType == EntityType.Event) {
							query =
							    "SELECT Events._id          AS Id, " + "Events.title        AS Title, " + "Events.subtitle     AS Subtitle, " + "Events.link1        AS Link1, " + "Events.link2        AS Link2, "
							            + "Events.link3        AS Link3, " + "Events.link4        AS Link4, " + "Events.link5        AS Link5, " + "Events.link6        AS Link6 " +

							            "FROM Events " +

							            "WHERE Events.sort_order != " + 0 + " " +

							            "ORDER BY Events.sort_order DESC, " + "Events.title COLLATE LOCALIZED ASC";
						} else {
							query =
							            "SELECT Participants._id          AS Id, " + "Participants.title        AS Title, " + "Participants.subtitle     AS Subtitle, " + "Participants.link1        AS Link1, "
							                        + "Participants.link2        AS Link2, " + "Participants.link3        AS Link3, " + "Participants.link4        AS Link4, " + "Participants.link5        AS Link5, "
							                        + "Participants.link6        AS Link6 " +

							                        "FROM Participants " +

							                        "WHERE Participants.sort_order != " + 0 + " " +

							                        "ORDER BY Participants.sort_order DESC, " + "Participants.title COLLATE LOCALIZED ASC";
						}
						break;
				}
				break;

			case During:
				// The placeholders %1$d to %4$s are filled by String.format below: plays not yet
				// started get AirState.After.value, finished ones AirState.Before.value and
				// running ones AirState.During.value, so ORDER BY OnAir groups by those numbers
				// before date, time and title.
				if (EventConstants.defaultType == EntityType.Event) {
					// A festival day runs from 06:30 to 06:30 the next day. A play starting at
					// 01:00 on the 6th gets the DateStart of the 5th. The WHERE clause keeps plays
					// that start on a listed date at or after 06:30, plus those that start on the
					// following day before 06:30.
					query =
					            "SELECT Events._id          AS Id, " + "Events.title        AS Title, " + "Events.subtitle     AS Subtitle, " + "Events.link1        AS Link1, " + "Events.link2        AS Link2, "
					                        + "Events.link3        AS Link3, " + "Events.link4        AS Link4, " + "Events.link5        AS Link5, " + "Events.link6        AS Link6, " +

					                        "CASE WHEN Plays.time_start >= time('00:00') " + "AND Plays.time_start < time('" + "06:30" + "') THEN "
					                                + "date(Plays.date_start, '-1 day') " + "ELSE " + "Plays.date_start " + "END AS DateStart, " + "Plays.time_start    AS TimeStart, "
					                                + "Venues.title        AS VenueTitle, " + "" +

					                                // OnAir formula
					                                "( CASE WHEN '%4$s' < DATETIME(" + "Plays.date_start" + ", " + "Plays.time_start" + ") " + "THEN %3$d " + "WHEN '%4$s' > DATETIME("
					                                + "Plays.date_end" + ", " + "Plays.time_end" + ") " + "THEN %1$d "
					                                + "ELSE %2$d " + "END )                   AS OnAir " +

					                                "FROM Dates, Plays, Events, Venues " +

					                                "WHERE ( ( " + "Plays.date_start = Dates.date " + "AND Plays.time_start >= time('06:30') " + ") OR ( "
					                                + "Plays.date_start = date(Dates.date, '+1 day') " + "AND Plays.time_start < time('"
					                                + "06:30" + "') " + ") ) " +

					                                "AND Plays.date_start IS NOT NULL " + "AND Plays.time_start IS NOT NULL " + "AND Plays.date_end IS NOT NULL "
					                                + "AND Plays.time_end IS NOT NULL " + "AND Events._id = Plays.event_id " + "AND Venues._id = Plays.venue_id " +

					                                "ORDER BY OnAir, " + "Plays.date_start" + ", " + "Plays.time_start" + ", "
					                                + "Events.title" + " COLLATE LOCALIZED ASC";
				} else if (EventConstants.defaultType == EntityType.Participant) {
					// Participants take OnAir and ordering from the cast times and DateStart from
					// the play, and match Dates on the play date without the 06:30 shift used for
					// events.
					query =
					            "SELECT Participants._id          AS Id, " + "Participants.title        AS Title, " + "Participants.subtitle     AS Subtitle, " + "Participants.link1        AS Link1, "
					                        + "Participants.link2        AS Link2, " + "Participants.link3        AS Link3, " + "Participants.link4        AS Link4, " + "Participants.link5        AS Link5, "
					                        + "Participants.link6        AS Link6, "

					                        + "Plays.date_start          AS DateStart, " + "Casts.time_start          AS TimeStart, "
					                        + "Venues.title              AS VenueTitle, " + "" +

					                        // OnAir formula
					                        "( CASE WHEN '%4$s' < DATETIME(" + "Casts.date_start" + ", " + "Casts.time_start" + ") " + "THEN %3$d "
					                                + "WHEN '%4$s' > DATETIME(" + "Casts.date_end" + ", " + "Casts.time_end" + ") " + "THEN %1$d "
					                                + "ELSE %2$d " + "END )                         AS OnAir " +

					                                "FROM Dates, Plays, Casts, Participants, Venues " +

					                                "WHERE " + "Plays.date_start" + " = Dates.date " + "AND Casts.play_id = Plays._id " + "AND Casts.date_start IS NOT NULL "
					                                + "AND Casts.time_start IS NOT NULL " + "AND Casts.date_end IS NOT NULL " + "AND Casts.time_end IS NOT NULL "
					                                + "AND Participants._id = Casts.participant_id " + "AND Venues._id = Plays.venue_id " +

					                                "ORDER BY OnAir, " + "Casts.date_start" + ", " + "Casts.time_start" + ", "
					                                + "Participants.title" + " COLLATE LOCALIZED ASC";
				}

				// The whole query passes through String.format, so any literal percent sign added
				// to a During query must be written %%; the current time is fixed per load, so
				// OnAir changes only when RefreshTask restarts the loader.
				query = String.format(Locale.US, query, AirState.Before.value, AirState.During.value, AirState.After.value, DateParser.formatDateTime(new Date()));
				break;
		}
		// Before and After queries bypass String.format and are used as built.
		loader = new QueryCursorLoader(context, query);
		loader.disableAutoClose();

		return loader;
	}

	/**
	 * On loader reset.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}

	/**
	 * On click listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views carry no ItemHolder tag, so tapping them does nothing; for tiles, the
		// holder's eventId selects the entity on the opened screen.
		if (view.getTag() instanceof ItemHolder) {
			Bundle bundle = new Bundle();
			bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", eventType);
			bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", ((ItemHolder) view.getTag()).eventId);
			openFragment(this, EventIntents.getEventClass(eventType), bundle);
		}
	}

	/**
	 * Get the screen name.
	 */
	@Override
	protected final String getScreenName() {
		return "/schedule/discover";
	}

	/**
	 * On scroll state changed.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging both count as scrolling; RefreshTask skips reloads while
		// this is true.
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}
	
	@Override
	public final void onBecomeVisible() {
		super.onBecomeVisible();
		// Reloads at once and resumes the minute cycle, which exists only in the During period.
		if (period == AirState.During)
			refreshTask.run();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removes every pending post of refreshTask; in Before or After RefreshTask never posts,
		// so nothing is pending.
		if (period == AirState.During)
			handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (period == AirState.During)
			refreshTask.run();
	}

	@Override
	public final void onBecomeHidden() {
		super.onBecomeHidden();

		if (period == AirState.During)
			handler.removeCallbacks(refreshTask);
	}

}

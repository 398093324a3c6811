/*
 * Shows an analysis screen while the user's favorites, and optionally their Facebook likes, are
 * gathered and sent to MusicRecommenderService for recommendations, then replaces itself with the
 * results fragment. Cursor loaders read random catalog titles for the background animation and the
 * titles and ids of favorited items. The service answers through the result receiver with code 0
 * for failure, 1 when likes arrive and 2 when recommendations are stored. The shared titles and
 * favoriteIds lists, the runningLoaderIds list and the fetchingLikes flag decide when every input
 * is in, so the names animation and the recommendations request can start. An 8-second timeout and
 * a minimum 5-second display time bound how long the screen stays up.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.gcframework.util.SyncCallbacks;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AnalysisFragment extends GoFragment implements LoaderCallbacks<Cursor>, SyncCallbacks {
	/**
	 * Loader ids. The two favorites loaders are tracked in runningLoaderIds while their queries
	 * run; the names loader is never tracked.
	 */
	private static final int LOADER_LIKED_EVENTS = 265;
	private static final int LOADER_CASTS = 266;
	private static final int LOADER_FAV_NAMES = 267;
	
	private final Handler handler = new Handler();
	/**
	 * Goes into every request intent sent to the service; results reach onSyncResult once
	 * setReceiver has pointed it at this fragment.
	 */
	private GCDetachableResultReceiver receiver = new GCDetachableResultReceiver(handler);
	private NamesAnimatedView namesView;
	TextView trailingDots;
	
	/**
	 * Ids of favorites loaders whose cursors have not arrived yet. An empty list means titles and
	 * favoriteIds are complete.
	 */
	private List<Integer> runningLoaderIds = new ArrayList<Integer>();
	
	/**
	 * True while the likes request started in onCreate is outstanding; the compared names wait for
	 * it as well as for the loaders.
	 */
	private boolean fetchingLikes = false;
	/**
	 * Keeps onLoadFinished, which runs once per loader, from sending the recommendations request
	 * more than once.
	 */
	private boolean recommendationsRequested = false;
	private String[] likes;
	private String[] favorites;
	
	/**
	 * Titles of liked and favorited items. Loader results and likes from the service both append
	 * here, and the list is shown as the compared names.
	 */
	private LinkedList<String> titles = new LinkedList<String>();
	private List<String> favoriteIds = new ArrayList<String>();
	
	private Timer timer;
	private TimerTask dotsTask;
	/**
	 * Posted for 8000 ms in onCreateView. If no final result cancels it first, it stops the
	 * service and shows the results as an error.
	 */
	private Runnable timeoutTask = new StopServiceRunnable(this);
	
	/**
	 * Set when the view is created; finishAfterDelay measures the minimum display time from here.
	 */
	private long startTimeMillis;
	
	@Override
	protected final String getScreenName() {
		return "NO_ANALYTICS";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Likes are fetched up front only when the Facebook flag is set. Without the flag, the
		// recommendations request goes out once the loaders finish.
		if (getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK")) {
			Intent intent = new Intent(getActivity().getApplicationContext(), MusicRecommenderService.class);
			intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", this.receiver);
			intent.putExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK"));
			intent.setAction("com.allevan.android.goevent.action.FETCH_FB_LIKES");
			getActivity().startService(intent);
			
			this.fetchingLikes = true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The retained instance keeps the receiver and collected titles across recreation; the
		// dots timer runs from onStart to onStop.
		// The receiver is pointed at this fragment each time the view is built.
		setRetainInstance(true);
		this.receiver.setReceiver(this);
		
		StringResources r = StringResources.getInstance(getActivity().getApplicationContext());
		
		View view = inflater.inflate(R.layout.music_recommender_analysis, container, false);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(r.getString(9113));
		
		this.trailingDots = (TextView) view.findViewById(R.id.trailing_dots);
		this.trailingDots.setText("");
		
		this.namesView = (NamesAnimatedView) view.findViewById(R.id.names_view);
		
		if (savedInstanceState == null) {
			// A saved state means the fragment is being rebuilt. The retained instance already
			// holds its loaded data, so the loaders are not started again.
			getLoaderManager().initLoader(LOADER_FAV_NAMES, null, this);
			
			// The value at index 2 of RecommenderModeMap.SWITCH_MAP picks the favorites source. A
			// value of 1 queries favorite events or participants, 2 queries favorite casts or
			// plays, and any other value loads no favorites.
			switch (RecommenderModeMap.SWITCH_MAP[2]) {
			case 1:
				this.getLoaderManager().initLoader(LOADER_LIKED_EVENTS, null, this);
				break;
			case 2:
				this.getLoaderManager().initLoader(LOADER_CASTS, null, this);
				break;
			default:
				break;
			}
		}
		
		this.handler.postDelayed(this.timeoutTask, 8000L);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.startTimeMillis = System.currentTimeMillis();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The null check stops a restart from creating a second timer. onStop nulls the timer so
		// the next onStart builds a fresh one, because a cancelled Timer cannot schedule again.
		if (this.timer == null) {
			this.timer = new Timer();
			this.dotsTask = new DotsTask(this);
			// Runs DotsTask at once and then every 1000 ms on the timer's own thread.
			this.timer.scheduleAtFixedRate(dotsTask, 0, 1000);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		this.timer.cancel();
		this.timer = null;
	}
	
	/**
	 * Sends the likes (null when none were fetched) and the collected favorite ids. favoriteIds is
	 * filled only by the casts loader, so in liked-events mode the favorites array is empty.
	 */
	private void requestRecommendations() {
		Intent intent = new Intent(getActivity().getApplicationContext(), MusicRecommenderService.class);
		intent.setAction("com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS");
		intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", this.receiver);
		intent.putExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK"));
		intent.putExtra("com.allevan.android.goevent.extra.LIKES", this.likes);
		
		this.favorites = this.favoriteIds.toArray(new String[this.favoriteIds.size()]);
		
		intent.putExtra("com.allevan.android.goevent.extra.FAVORITES", this.favorites);
		getActivity().startService(intent);
	}
	
	@Override
	public final void onSyncResult(int resultCode, Bundle resultData) {
		// A result can arrive after the fragment has been detached; without an activity there is
		// nothing to update.
		if (getActivity() != null) {
			switch (resultCode) {
			// Failure from either request: the has-results flag is cleared and the screen ends in
			// its error form.
			case 0:
				SharedPreferences pref = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
				pref.edit().putBoolean(PreferenceKeys.musicRecommenderHasResultsKey(), false).commit();
				
				finishAfterDelay(true);
				break;
			// Likes arrived and are appended to any titles already loaded. The compared names and
			// the recommendations request are held back until no favorites loader is still
			// running.
			case 1:
				this.likes = resultData.getStringArray("com.allevan.android.goevent.result.LIKES");
				for (String like : this.likes) {
					this.titles.add(like);
				}
				
				if (this.runningLoaderIds.isEmpty())
					this.namesView.setComparedNames(titles);
				
				this.fetchingLikes = false;
				
				if (this.runningLoaderIds.isEmpty())
					requestRecommendations();
				
				break;
			// The service has stored the recommendations, so the results are shown without the
			// error flag.
			case 2:
				finishAfterDelay(false);
				break;
			default:
				// Do nothing
			}
		}
	}
	
	/**
	 * Cancels the timeout so it cannot also show an error, then keeps the animation on screen for
	 * at least 5000 ms after the view was created. For example, a result at 2000 ms gives diff
	 * 2000, so the results appear after a further 3000 ms; a result at 6000 ms shows them at once.
	 */
	private void finishAfterDelay(boolean isError) {
		this.handler.removeCallbacks(this.timeoutTask);
		
		final long ANIM_DURATION = 5000;
		long diff = System.currentTimeMillis() - this.startTimeMillis;
		if (diff > ANIM_DURATION) {
			showResults(isError);
		} else {
			getView().postDelayed(new ShowResultsRunnable(this, isError), ANIM_DURATION - diff);
		}
	}
	
	/**
	 * Called by finishAfterDelay and by StopServiceRunnable on timeout. The error flag is put only
	 * when true, and a custom background id is passed on only if this fragment received one.
	 */
	void showResults(boolean isError) {
		if (getActivity() != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("com.allevan.android.goevent.extra.ANIMATE_LIST", true);
			
			if (isError)
				bundle.putBoolean("com.allevan.android.goevent.extra.IS_ERROR", isError);
			
			if (getArguments().containsKey("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
				bundle.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", 
					getArguments().getInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID"));
			}
			
			// Tablet and phone hosts are different activity classes, each with its own
			// replaceFragment.
			if (isTablet()) {
				((GCOneFragmentActivity) this.getActivity()).replaceFragment(MusicRecommenderResultsFragment.class, bundle);
			} else {
				((GOMainMobileActivity) this.getActivity()).replaceFragment(MusicRecommenderResultsFragment.class, bundle);
			}
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		QueryCursorLoader loader = null;
		
		String sql = null;
		String selection = null;
		
		if (id == LOADER_FAV_NAMES) {
			if (EventConstants.defaultType == EntityType.Participant) {
				sql = "SELECT Participants.title AS Title" + 
					" FROM Participants ORDER BY RANDOM() LIMIT 50";
			} else {
				sql = "SELECT Events.title AS Title" +
					" FROM Events ORDER BY RANDOM() LIMIT 50";
			}
			
			loader = new QueryCursorLoader(getActivity().getApplicationContext(), sql);
		} else {
			switch (id) {
			case LOADER_LIKED_EVENTS:
				if (EventConstants.defaultType == EntityType.Participant) {
					Set<String> ids = FavoritesManager.getInstance(
						getActivity().getApplicationContext()).getParticipantIds();
					sql = "SELECT Participants.title AS Title, " +
						"Participants._id AS Id" +
						" FROM Participants WHERE Participants._id IN (%1$s) ORDER BY Participants.sort_order";
					selection = joinIds(ids);
				} else {
					Set<String> ids = FavoritesManager.getInstance(
						getActivity().getApplicationContext()).getEventIds();
					sql = "SELECT Events.title AS Title, " +
						"Events._id AS Id" +
						" FROM "+
						" Events" +
						" WHERE Events._id IN (%1$s)" +
						" ORDER BY Events.sort_order";
					selection = joinIds(ids);
				}
				break;
			case LOADER_CASTS:
				if (EventConstants.defaultType == EntityType.Participant) {
					Set<String> ids = FavoritesManager.getInstance(
						getActivity().getApplicationContext()).getCastIds();
					// Favorite casts are mapped to participants through Casts.participant_id;
					// DISTINCT lists a participant with several favorited casts only once.
					sql = "SELECT DISTINCT Participants.title AS Title, " +
						"Participants._id AS Id" +
						" FROM Casts, Participants" +
						" WHERE Casts._id IN (%1$s)" +
						" AND Participants._id = Casts.participant_id" +
						" ORDER BY Participants.sort_order";
					selection = joinIds(ids);
				} else {
					Set<String> ids = FavoritesManager.getInstance(
						getActivity().getApplicationContext()).getPlayIds();
					sql = "SELECT DISTINCT Events.title AS Title, " +
						"Events._id AS Id" +
						" FROM "+
						" Plays, Events" +
						" WHERE Plays._id IN (%1$s)" +
						" AND Events._id = Plays.event_id" +
						" ORDER BY Events.sort_order";
					selection = joinIds(ids);
				}
				break;
			}
			
			// With no favorites, joinIds returns null, so no loader is made and the id never
			// enters runningLoaderIds. That lets the completion checks pass without waiting.
			if (selection != null) {
				// Added before the query runs, so onLoadFinished and onSyncResult can tell that
				// favorites are still pending.
				this.runningLoaderIds.add(id);
				loader = new QueryCursorLoader(
					getActivity().getApplicationContext(), 
					String.format(Locale.US, sql, selection));
			}
		}
		
		return loader;
	}
	
	/**
	 * Joins ids with commas for the SQL IN list; for example {"4","9"} gives "4,9" in the set's
	 * iteration order. Returns null for an empty set, which onCreateLoader treats as nothing to
	 * load.
	 */
	private static String joinIds(Set<String> ids) {
		if (ids.isEmpty()) {
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		for (String id : ids) {
			builder.append(id).append(",");
		}
		// Removes the trailing comma left by the loop.
		builder.deleteCharAt(builder.length() - 1);
		
		return builder.toString();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		LinkedList<String> list;
		// The names loader fills a fresh list for the source names. The favorites loaders append
		// to the shared titles list, so likes and favorites build up together.
		if (loader.getId() == LOADER_FAV_NAMES) {
			list = new LinkedList<String>();
		} else {
			list = this.titles;
		}
		
		if (data != null && !data.isClosed()) {
			if (data.moveToFirst()) {
				boolean isCastsList = loader.getId() == LOADER_CASTS;
				
				final int titleColIndex = data.getColumnIndex("Title");
				// Only the favorites queries have an Id column. For the names loader this index is
				// -1, but it is never read because isCastsList is false.
				final int idColIndex = data.getColumnIndex("Id");
				
				do {
					list.add(data.getString(titleColIndex));
					
					// Only the casts loader records ids. These are the ids of the participants or
					// events that the favorited casts or plays point to.
					if (isCastsList)
						this.favoriteIds.add(String.valueOf(data.getInt(idColIndex)));
				} while (data.moveToNext());
			}
			
			data.close();
		}
		
		if (loader.getId() == LOADER_FAV_NAMES) {
			this.namesView.setSourceNames(list);
		} else {
			// The cast to Integer makes List.remove(Object) remove this id instead of treating it
			// as a position.
			this.runningLoaderIds.remove((Integer) loader.getId());
			
			// The compared names show only when every favorites loader is done and no likes
			// request is outstanding; otherwise onSyncResult shows them.
			if (this.runningLoaderIds.isEmpty() && !this.fetchingLikes) {
				this.namesView.setComparedNames(this.titles);
			}
		}
		
		// Without Facebook, the request is sent here once no favorites loader remains. The flag
		// stops later callbacks, such as the names loader finishing last, from sending it again.
		if (!this.recommendationsRequested && this.runningLoaderIds.isEmpty() && !getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK")) {
			this.recommendationsRequested = true;
			requestRecommendations();
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
}

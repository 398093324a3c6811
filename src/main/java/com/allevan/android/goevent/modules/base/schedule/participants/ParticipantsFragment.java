/*
 * Lists participants filtered by the festival key stored in the "goevent" shared preferences.
 * onCreateView inflates the layout, attaches a toolbar with a search item, sets up the list and
 * restarts loader 1. onCreateLoader then builds an SQL query whose participant type depends on
 * that key. onLoadFinished creates the adapter on the first result and swaps cursors on later
 * ones. A favorites listener is registered in onCreate and removed in onDestroy, and each change
 * restarts the same loader. A row click opens the event screen for element type 2, and the search
 * item starts a search tagged with type 1283.
 */
package com.allevan.android.goevent.modules.base.schedule.participants;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.FavoriteChangeListener;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class ParticipantsFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, ToolbarOptionsListener, FavoriteChangeListener {
	
	/**
	 * Stays null until the first load finishes, so onCreateView hands null to setupList the first
	 * time.
	 */
	private ParticipantsAdapter adapter;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor newCursor = (Cursor)data;
		
		// Loader results can arrive after the view or activity is gone, so they are dropped then.
		if (getView() != null && getActivity() != null) {
			// A null cursor is passed on, but a closed one is ignored because its rows can no
			// longer be read.
			if (newCursor == null || !newCursor.isClosed()) {
				if (this.adapter == null) {
					// "Id" matches the alias of Participants._id in the query.
					this.adapter = new ParticipantsAdapter(getActivity(), newCursor, "Id");
					
					this.bindCursor(this.getView(), newCursor, this.adapter, null);
				} else {
					this.adapter.changeCursor(newCursor);
					this.bindCursor(this.getView(), newCursor);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FavoritesManager.getInstance(this.getActivity().getApplicationContext()).addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.go_syncing_list, container, false);
		
		GCToolbar gctoolbar = new GCToolbar(this.getActivity(), this);
		// The cast requires the root of go_syncing_list to be a FrameLayout, or it throws
		// ClassCastException.
		gctoolbar.attachTo((FrameLayout)v);

		this.setupList(v, true, adapter);

		// restartLoader discards any earlier loader, so the query and the stored festival key are
		// read again each time the view is built.
		this.getActivity().getSupportLoaderManager().restartLoader(1, null, this);

		return v;
	}

	@Override
	public void createToolbarOptions(GCToolbar gcToolbar) {
		gcToolbar.addItem(R.drawable.gd_action_bar_search, R.id.action_bar_search,
				StringResources.getInstance(this.getActivity()).getString(1102));		
	}

	@Override
	public void onToolbarItemSelected(View view, int itemId) {
		switch (itemId) {
		case R.id.action_bar_search:
				// The search action is carried out inside isVisibleToUser, which starts the system
				// search.
				this.isVisibleToUser();
			break;

		default:
			break;
		}
	}
	
	@Override
	public final void onFavoriteChanged(int element, int id, int status) {
		// The callback can arrive while the fragment is detached, and then there is no activity
		// whose loader manager could be used.
		if (this.getActivity() != null)
			this.getActivity().getSupportLoaderManager().restartLoader(1, null, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		FavoritesManager.getInstance(this.getActivity().getApplicationContext()).removeListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.adapter != null) {
			final Cursor cursor = this.adapter.getCursor();
			cursor.moveToPosition(position);
			final Bundle args = new Bundle();
			// The row's "Id" value becomes the event id and 2 the event type, and both go to the
			// screen that EventIntents maps to type 2.
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.c.getInt(cursor, "Id"));
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);
			
			this.openFragment(this, EventIntents.getEventClass(2), args);
		}
	}

	/**
	 * Despite its name, this starts a search whose app-data bundle carries search type 1283, and
	 * it always returns true.
	 */
	@Override
	public final boolean isVisibleToUser() {
		android.os.Bundle appDataBundle = new android.os.Bundle();
		appDataBundle.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1283);
		this.getActivity().startSearch(null, false, appDataBundle, false);

		return true;
	}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	QueryCursorLoader cursorLoader = null;
    	
    	// With no activity, no loader is made and null is returned.
    	if (this.getActivity() != null) {
    		SharedPreferences spreferences = this.getActivity().getApplicationContext().getSharedPreferences("goevent",
                    Activity.MODE_PRIVATE);
    		// A missing key yields "", which matches none of the known keys and so falls to type
    		// 0.
    		String festivalSource = spreferences.getString(PreferenceKeys.festivalSelectionKey(), "");
    		
	    	// %1$d takes the participant type. Rows are sorted by title, then subtitle, both with
	    	// LOCALIZED collation.
	    	final String query = "SELECT "
					+ " Participants._id AS Id, "
					+ " Participants.title AS Title, "
					+ " Participants.subtitle AS Subtitle "
				+ "FROM "
					+ " Participants "
				+ "WHERE Participants.type = %1$d "
				+ "ORDER BY Title COLLATE LOCALIZED ASC, "
					+ " Subtitle COLLATE LOCALIZED ASC";
	    	
	    	// Keys are matched ignoring case. Each known key maps to participant type 1, 2 or 3; any
	    	// other key gets type 0, which no participant has, so the list stays empty.
	    	if (festivalSource.equalsIgnoreCase("ps")) {
                // For example, a stored "PS" matches here, and formatting gives "WHERE
                // Participants.type = 1". Locale.US keeps the digits ASCII.
                cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(
                        Locale.US, query, 1));
	    	} else if (festivalSource.equalsIgnoreCase("co")) {
                cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(
                        Locale.US, query, 2));
	    	} else if (festivalSource.equalsIgnoreCase("oe")) {
                cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(
                        Locale.US, query, 3));
	    	} else {
                cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(
                        Locale.US, query, 0));
			}
    	}
    	
    	return cursorLoader;
   	}

    @Override
    public void onLoaderReset(Loader loader) {
    }

	@Override
	public final String getScreenName() {
		// Always yields "/schedule/participants".
		return String.format(Locale.US, "/schedule/%s", "participants");
	}

}

/*
 * Shows every row of the Events table as a list ordered by title, then subtitle, and opens the
 * event detail screen on a tap. onCreateView restarts loader LOADER_ID_DAY, and onCreateLoader
 * builds the QueryCursorLoader. onLoadFinished creates the EventListAdapter on the first result
 * and swaps cursors on later ones. From onCreate to onDestroy the fragment listens to
 * FavoritesManager and reloads on each change. Its toolbar search button starts the activity's
 * search with a search type in the app data.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.FavoriteChangeListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class EventListFragment extends GoListFragment implements LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ToolbarOptionsListener, FavoriteChangeListener
{
	// Constants
	private static final int LOADER_ID_DAY = 2;
	
	// Members
	private EventListAdapter adapter;

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor)
	{
		// Results are dropped once the view or activity is gone, or when the cursor handed over is
		// already closed; a null cursor still passes.
		if(getView() != null && getActivity() != null && (cursor == null || !cursor.isClosed()))
		{
			if(adapter == null)
			{
				// Only the first delivered cursor creates the adapter, with Id as its id column to
				// match the query alias; later deliveries reuse that adapter and only change its
				// cursor.
				adapter = new EventListAdapter(getActivity(), cursor, "Id");
				bindCursor(getView(), cursor, adapter, null);
			}
			else
			{
				adapter.changeCursor(cursor);
				bindCursor(getView(), cursor);
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This registration is paired with removeListener in onDestroy, so the manager stops
		// calling back once the fragment is destroyed.
		FavoritesManager.getInstance(getActivity().getApplicationContext()).addListener(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);

		GCToolbar gcToolbar = new GCToolbar(getActivity(), this);
		gcToolbar.attachTo((FrameLayout) view);

		// Setup the list view
		setupList(view, true, adapter);

		// Load all events
		getActivity().getSupportLoaderManager().restartLoader(LOADER_ID_DAY, null, this);

		return view;
	}

	@Override
	public void createToolbarOptions(GCToolbar gcToolbar)
	{
		gcToolbar.addItem(R.drawable.gd_action_bar_search, R.id.action_bar_search,
				StringResources.getInstance(getActivity().getApplicationContext())
						.getString(1102));
	}

	@Override
	public void onToolbarItemSelected(View v, int itemId)
	{
		switch(itemId)
		{
			case R.id.action_bar_search:
				// The search action reuses isVisibleToUser, whose body starts the activity search
				// and returns true.
				isVisibleToUser();
				break;
		}
	}

	@Override
	public final void onFavoriteChanged(final int eventId, final int type, final int action)
	{
		// The event id, type and action are ignored, and any favorite change reloads the whole
		// list. Restarting the same LOADER_ID_DAY replaces the running query rather than adding a
		// loader. Nothing happens once the fragment is detached.
		if(getActivity() != null)
		{
			// Restart the loader to update the items
			getActivity().getSupportLoaderManager().restartLoader(LOADER_ID_DAY, null, this);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		FavoritesManager.getInstance(getActivity().getApplicationContext()).removeListener(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id)
	{
		if(adapter != null)
		{
			// The id is read from the cursor row at the tapped position. The id argument is not
			// used.
			final Cursor cursor = adapter.getCursor();
			// The cursor is positioned by list position, so that position must match the cursor
			// row for the right Id to be sent.
			cursor.moveToPosition(position);
			final Bundle extras = new Bundle();
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID",
					c.getInt(cursor, "Id"));
			// The type is fixed at 0 here, matching the EventIntents.getEventClass(0) call below.
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);
			getActivity();
			openFragment(this, EventIntents.getEventClass(0), extras);
		}
	}

	@Override
	public final boolean isVisibleToUser()
	{
		// Open search intent
		final Bundle appDataBundle = new Bundle();
		appDataBundle.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
		getActivity().startSearch(null, false, appDataBundle, false);

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
	 */
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args)
	{
		// Create the loader that is going to process the SQL
		Loader<Cursor> loader;
		
		// With no activity there is no context to build the loader from, so null is returned.
		if(getActivity() != null)
		{
			// The Id and Title aliases are the column names that the adapter and the click handler
			// read. COLLATE LOCALIZED orders the text by the device's current locale.
			loader = new QueryCursorLoader(getActivity()
					.getApplicationContext(), "SELECT  Events._id AS Id,  Events.title AS Title,  Events.subtitle AS Subtitle FROM  Events  ORDER BY Title COLLATE LOCALIZED ASC,  Subtitle COLLATE LOCALIZED ASC");
		}
		else
		{
			loader = null;
		}
		
		return loader;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
	 */
	@Override
	public void onLoaderReset(final Loader<Cursor> loader)
	{
	}

	@Override
	public final String getScreenName()
	{
		// Yields "/schedule/events".
		return String.format(Locale.US, "/schedule/%s", "events");
	}
}

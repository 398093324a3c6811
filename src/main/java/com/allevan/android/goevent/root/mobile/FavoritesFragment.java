/*
 * Shows the favorite participants and events in one list and opens the matching detail screen on
 * tap. onCreateLoader builds a SQL union over the favorite ids held by FavoritesManager, and
 * initLoader restarts the loader so that query is rebuilt. onLoadFinished hands the result to the
 * base class, and createAdapter supplies the row adapter.
 */
package com.allevan.android.goevent.root.mobile;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.goevent.intents.UriRouter;

import java.util.Locale;

/**
 * Screen listing the favorite participants and events
 *
 */
public class FavoritesFragment extends RightMenuFragment
{
	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object cursor) {		
		// Bound without an index overrider, so the base class receives null for it.
		Cursor c = (Cursor)cursor;
		super.bindCursor(c, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final Cursor cursor = (Cursor) cursorAdapter.getItem(position);
		if (cursor != null)
		{
			// goeventType chooses the screen class through EventIntents and is also passed in the
			// bundle along with goeventId.
			final int goeventType = android.support.v4.content.c.getInt(cursor, "FavType");
			final int goeventId = android.support.v4.content.c.getInt(cursor, "Id");

			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", goeventId);
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", goeventType);
			
			final FragmentActivity activity = getActivity();
			startActivity(UriRouter.fragmentIntentWithArgs(activity, EventIntents.getEventClass(goeventType), args));
		}
	}
	
	@Override
	public final void initLoader() {
		if (getActivity() != null) {
			// restartLoader drops the previous loader and calls onCreateLoader again, so changed
			// favorites are picked up. The activity check skips this while the fragment is
			// detached.
			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, this);
		}
	}
	
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		if (getActivity() != null) {
			// Each branch tags its rows with a FavType constant, and the ids are inlined as
			// comma-joined lists. Sorting on FavType puts events (0) before participants (2), then
			// by title and subtitle using the localized collation.
			final String query = String.format(Locale.US, "SELECT " + 
				" FavType, " + // 0: Type
				" Id, " + // 1: Item Id
				" Title, " + // 2: Title
				" Subtitle, " + // 3: Subtitle
				" Type " + // 4: Event type
				" FROM " + 
				" ( " + 
				" SELECT " + 
				" %1$d AS FavType, " +
				" Participants._id AS Id, " +
				" Participants.title AS Title, " +
				" Participants.subtitle AS Subtitle, " +
				" Participants.type  AS Type " +
				" FROM " +
				" Participants " +
				" WHERE " +
				" Participants._id IN (%3$s) " +
				" UNION ALL " +
				" SELECT " + 
				" %2$d AS FavType, " +
				" Events._id AS Id, " +
				" Events.title AS Title, " +
				" Events.subtitle AS Subtitle, " +
				" Events.type  AS Type " +
				" FROM " +
				" Events " +
				" WHERE " +
				" Events._id IN (%4$s) " +
				" ) " +
				" ORDER BY " +
				" FavType, " +
				" Title COLLATE LOCALIZED, " +
				" Subtitle COLLATE LOCALIZED ASC",
				2, // FavType of participants
				0, // FavType of events
				TextUtils.join(", ", FavoritesManager.getInstance (getActivity().getApplicationContext()).getParticipantIds()),
				TextUtils.join(", ", FavoritesManager.getInstance (getActivity().getApplicationContext()).getEventIds()));
		
			return new QueryCursorLoader(getActivity().getApplicationContext(), query);
		}
		// Without an activity there is no context for the loader, so none is created.
		return null;
	}

	@Override
	protected final ColumnCursorAdapter createAdapter(Cursor cursor)
	{
		// The query's Id column is named as the adapter's id column.
		return new FavoritesCursorAdapter(getActivity(), cursor, "Id");
	}
}

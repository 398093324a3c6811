/*
 * Lists all series, ordered by sort_order, then title and subtitle. onCreateView sets up the list
 * and restarts loader 3. onCreateLoader supplies the fixed query. onLoadFinished creates the
 * SeriesAdapter on the first result and swaps cursors after that. A click passes the row's id and
 * title to SeriePlaysFragment, which lists that series' plays under a header.
 */
package com.allevan.android.goevent.modules.base.schedule.series;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class SeriesFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
	
	private SeriesAdapter adapter;

	@Override
	public void onLoadFinished ( Loader loader, Object data ){
		Cursor newCursor = (Cursor)data;
		
		// Only the view is checked here, and getActivity is used as the adapter's context on the
		// first load.
		if (getView() != null) {
			if (newCursor == null || !newCursor.isClosed()) {
				if (this.adapter == null) {
					// "Id" matches the alias of Series._id in the query.
					this.adapter = new SeriesAdapter(getActivity(), newCursor, "Id");
					
					this.bindCursor(this.getView(), newCursor, this.adapter, null);
				} else {
					this.adapter.changeCursor(newCursor);
	
					this.bindCursor(this.getView(), newCursor);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.go_syncing_list, container, false);
		
		this.setupList(v, true, this.adapter);

		this.getActivity().getSupportLoaderManager().restartLoader(3, null, this);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cursor comes from the list itself, already moved to the clicked row, so the adapter
		// field is not needed.
		final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		final Bundle args = new Bundle();
		args.putInt("com.allevan.android.goevent.extra.SERIE_ID", android.support.v4.content.c.getInt(cursor, "Id"));
		// SeriePlaysFragment shows its header only when it receives both the id and a non-empty
		// name.
		args.putString("com.allevan.android.goevent.extra.SERIE_NAME", android.support.v4.content.c.getString(cursor, "Title"));
		
		this.openFragment(this, SeriePlaysFragment.class, args);
	}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	QueryCursorLoader cursorLoader = null;
    	
    	if (this.getActivity() != null) {
			final String query = "SELECT " +
					"Series._id AS Id, " +
					"Series.title AS Title, " +
					"Series.subtitle AS Subtitle " +
				"FROM " +
					"Series " +
				"ORDER BY Series.sort_order, Title COLLATE LOCALIZED ASC, " +
					"Subtitle COLLATE LOCALIZED ASC";
	    	
	    	// The query has no placeholder, so it is passed as is without String.format.
	    	cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), query);
    	}

        return cursorLoader;
   	}

    @Override
    public void onLoaderReset(Loader loader) {
    }

	@Override
	public final String getScreenName() {

		// Always yields "/schedule/series".
		return String.format(Locale.US, "/schedule/%s", "series");
	}
}

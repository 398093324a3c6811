/*
 * Lists the plays of one series named by the SERIE_ID and SERIE_NAME arguments. onCreateView adds
 * a header with the series name, and a thumbnail when an image exists, before setting up the list
 * and restarting loader 9. onCreateLoader builds the plays query for that series id.
 * onLoadFinished creates a SeriePlaysAdapter keyed on PlayId the first time and swaps cursors
 * afterwards. A click subtracts the header count from the list position to reach the cursor row,
 * then opens the event screen for element type 0.
 */
package com.allevan.android.goevent.modules.base.schedule.series;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.util.Locale;

public class SeriePlaysFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
	
	private SeriePlaysAdapter adapter;

	@Override
	public void onLoadFinished ( Loader loader, Object data ){
		Cursor newCursor = (Cursor)data;
		
		// Results that arrive after the view or activity is gone are dropped. Closed cursors are
		// skipped because they can't be read.
		if (getView() != null && getActivity() != null) {
			if (newCursor == null || !newCursor.isClosed()) {
				if (this.adapter == null) {
					// Keying on PlayId keeps rows distinct when one event plays several times in
					// the series.
					this.adapter = new SeriePlaysAdapter(getActivity(), newCursor, "PlayId");
					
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
		
		// -1 marks a missing series id. Here it suppresses the header, and in the loader it is
		// placed into the query.
		final int serieId = this.getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID", -1);
		final String serieName = this.getArguments().getString("com.allevan.android.goevent.extra.SERIE_NAME");
		
		ListView listView = (ListView) v.findViewById(android.R.id.list);
		
		// The header is added only when both a non-empty name and an id are given. Otherwise list
		// positions map one-to-one onto cursor rows.
		if (!TextUtils.isEmpty(serieName) && serieId != -1) {
			View header = getActivity().getLayoutInflater().inflate(R.layout.go_list_header, listView, false);
			TextView label = (TextView) header.findViewById(R.id.text);
			label.setText(serieName);
			
			if (serieId != -1 && ImageManager.from(this.getActivity().getApplicationContext()).hasImage(
					this.getActivity().getApplicationContext(), serieId)) {
				AsyncImageView imageView = (AsyncImageView) header.findViewById(R.id.image);
				// The header's image view is set up with the image_density resource before the
				// thumbnail is loaded.
				imageView.a(getResources().getInteger(R.integer.image_density));
				ImageManager.from(this.getActivity().getApplicationContext()).loadSeriesThumbnail(imageView, serieId);
				imageView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.padding_vertical));
			}
			
			// Passing isSelectable as false keeps the header from acting as a clickable row.
			listView.addHeaderView(header, null, false);
		}
		
		this.setupList(v, false, this.adapter);

		this.getActivity().getSupportLoaderManager().restartLoader(9, null, this);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.adapter != null) {
			final Cursor cursor = this.adapter.getCursor();
			// With one header, list position 1 is cursor row 0. When the shifted position lies
			// outside the cursor, moveToPosition returns false and the click is ignored.
			if (!cursor.moveToPosition(position - ((ListView) parent).getHeaderViewsCount())) {
				return;
			}
			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.c.getInt(cursor, "Id"));
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);
			
			this.openFragment(this, EventIntents.getEventClass(0), args);
		}
	}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	QueryCursorLoader cursorLoader = null;

    	if (this.getActivity() != null) {
    		final int serieId = this.getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID", -1);
    		
    		// Applies the same early-morning rule: starts before 06:30 count as the previous day.
    		// Ordering uses Plays.sort_order first, then raw date and time, then event title. The
    		// join on Venues keeps only plays whose venue_id matches a venue row.
    		final String query = "SELECT "
    				+ "Events._id AS Id, "
    				+ "Events.title AS Title, "
    				+ "Plays.price AS Subtitle2, "
    				+ "Plays._id AS PlayId, "
    				+ "CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, "
    				+ "Plays.time_start AS PlayTimeStart, "
    				+ "Plays.date_end AS PlayDateEnd, "
    				+ "Plays.time_end AS PlayTimeEnd "
					+ "FROM Events, Venues, Plays "
                    + "WHERE Plays.venue_id = Venues._id "
	                + "AND Plays.serie_id = %1$d "
	                + "AND Plays.event_id = Events._id "
	                + "ORDER BY Plays.sort_order, Plays.date_start, Plays.time_start, Events.title COLLATE LOCALIZED ASC";
    	
    		// Without a SERIE_ID argument, the query becomes "Plays.serie_id = -1".
    		cursorLoader = new QueryCursorLoader(this.getActivity().getApplicationContext(), String.format(Locale.US, query, serieId));
    	}

        return cursorLoader;
   	}

    @Override
    public void onLoaderReset(Loader loader) {
    }

	@Override
	public final String getScreenName() {
		final Bundle args = this.getArguments();
		// With no arguments the name is "NO_ANALYTICS". Otherwise a series id of 12, for example,
		// gives "/schedule/serie/12".
		return (args == null)
				? "NO_ANALYTICS"
				: String.format(Locale.US, "/schedule/serie/%s", args.getInt("com.allevan.android.goevent.extra.SERIE_ID", -1));
	}
}

/*
 * Scans an event cursor off the main thread to build the grid's sections: an icon header where
 * on-air or finished events begin, and a date header whenever the start date changes. It counts
 * the rows under each section and adds one padding row for every section closed with an odd row
 * count before the on-air header. On the main thread it hands the sections and cursor to
 * DiscoverFragment and computes where to scroll. When every row is still upcoming, it first
 * switches the fragment to the After period and runs its refresh task at once.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.database.Cursor;
import android.os.AsyncTask;

import com.allevan.android.goevent.gcframework.date.DateParser;

import java.util.ArrayList;
import java.util.List;

final class SectionLoadTask extends AsyncTask<Cursor, Void, List<Section>> {
	
	private int dateStartIndex;
	private int onAirIndex;
	private Cursor cursor;
	/**
	 * -1 until an on-air header is added; it then holds that header's row position.
	 */
	private int onAirStart = -1;
	private int paddingRows;
	private int sectionCount;
	private boolean allBefore;
	
	final DiscoverFragment adapter;
	
	SectionLoadTask(final DiscoverFragment adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected final List<Section> doInBackground(final Cursor... params) {
		// Reading starts before moveToNext, so the cursor must already be positioned on a valid
		// row.
		cursor = params[0];
		
		dateStartIndex = cursor.getColumnIndexOrThrow("DateStart");
		onAirIndex = cursor.getColumnIndexOrThrow("OnAir");
		
		final List<Section> sections = new ArrayList<Section>();
		int curRow = 0;
		String curDate = null;
		int pos = 0;
		int prev = AirState.Unknown.value;
		allBefore = true;
		paddingRows = 0;
		int onAir;
		Section s = null;
		do {
			final String date = cursor.getString(dateStartIndex);
			onAir = cursor.getInt(onAirIndex);

			if (onAir != AirState.Before.value) {
				allBefore = false;
			}
			
			// a header marks where the events on air (or already over) begin
			if ( (prev == AirState.Unknown.value && onAir != AirState.Before.value) ||
			     ((onAir == AirState.During.value || onAir == AirState.After.value) && prev == AirState.Before.value) ) {
				// OnAir values -1, -1, 0, 0 put this header before the third row with onAirStart
				// 2; a first row of 0 or 1 puts it at the very top.
				final Section section = new Section();
				section.iconResId = adapter.getBeforeDuringHeaderId();
				if (s != null) {
					s.count = curRow;
					// An odd count adds one padding row: a closed section of 3 rows adds 1, one of
					// 4 adds 0.
					paddingRows += (curRow % 2);
					curRow = 0;
				}
				sections.add(section);
				onAirStart = pos;
				s = section;
				sectionCount = sections.size();
			}

			if (!date.equals(curDate)) {
				final Section section = new Section();
				section.date = DateParser.parse(date);
				if (s != null) {
					s.count = curRow;
					// Date sections add padding only before the on-air header exists, while that
					// header always adds it when it closes a section.
					if (onAirStart == -1) {
						paddingRows += (curRow % 2);
					}
					curRow = 0;
				}
				sections.add(section);
				s = section;
			}
			
			curRow++;
			pos++;
			prev = onAir;
			curDate = date;
		} while (cursor.moveToNext());
		if (s != null) {
			s.count = curRow;
		}

		// Rewinds so the adapter binds from the first row.
		cursor.moveToFirst();

		return sections;
	}
	
	@Override
	protected final void onPostExecute(final List<Section> result) {
		if (allBefore) {
			adapter.period = AirState.After;
			adapter.handler.removeCallbacks(adapter.refreshTask);
			adapter.refreshTask.run();
		}
		
		adapter.headers = result;
		adapter.bindCursor(cursor);
		
		// With onAirStart 4, paddingRows 1 and sectionCount 3 this gives 4 + 1 + 2 * 2 = 9; with
		// no on-air header both terms fall back to 0.
		adapter.lastFirstVisible = Math.max(0, onAirStart) + paddingRows + 2*Math.max(0, sectionCount-1);
		// A user who has already scrolled keeps their position instead of jumping to the on-air
		// section.
		if (!adapter.scrollChanged) {
			adapter.firstVisibleItem = (adapter.lastFirstVisible);
		}
		adapter.gridView.setOnScrollListener(null);
		adapter.gridView.setSelection(adapter.firstVisibleItem);
		adapter.handler.post(new PostLoadRunnable(this));
	}
}

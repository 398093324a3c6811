/*
 * Presents the venues cursor as a sectioned list, passing through the caller's sort column
 * together with Title, and links each row through column 4.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter;

final class VenuesAdapter extends SectionedCursorAdapter {
	public VenuesAdapter(Context context, Cursor cursor, String sortedBy) {
		super(context, cursor, sortedBy, "Title");
	}

	@Override
	protected final int getLinkColumn() {
		// In VenuesFragment's query, index 4 is the Longitude column.
		return 4;
	}
}

/*
 * Sets up the base column adapter for the events of one day: rows keyed by the Id column are
 * grouped by venue, and each row shows its play's start time as a second subtitle.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binding.GroupExtraBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.formatter.TextColumnFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class EventsAdapter extends ColumnCursorAdapter {

	public EventsAdapter(Context context, Cursor c, String idColumn) {
		super(context, c, idColumn);
	}

	@Override
	public final CursorBinder<?> createExtraBinder(final Cursor cursor) {
		// Groups are formed on the VenueId column and labelled with the VenueTitle text.
		return new GroupExtraBinder(cursor, "VenueId", new TextColumnFormatter("VenueTitle"));
	}

	@Override
	public final CursorFormatter createSubtitle2Binder() {
		// Shows PlayTimeStart in the hour-minute pattern.
		return new DateColumnFormatter("PlayTimeStart", DateFormat.HHmm, 1);
	}

	@Override
	protected final int getLinkColumn() {
		return 0;
	}
}

/*
 * Adapts VenueEventsFragment's plays cursor to list rows, linking each row through its first
 * column and attaching an extra binder that groups rows by PlayId and formats a date and time
 * range for each play.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binding.GroupExtraBinder;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class VenueEventsAdapter extends ColumnCursorAdapter {
	public VenueEventsAdapter(Context context, Cursor cursor, String idColumn) {
		super(context, cursor, idColumn);
	}

	@Override
	protected final int getLinkColumn() {
		// Index 0 is the Id column, the first one selected in VenueEventsFragment's query;
		// reordering that SELECT changes which value links a row.
		return 0;
	}

	@Override
	public final CursorBinder<?> createExtraBinder(Cursor c) {
		// Both date slots name PlayDateStart, the query's shifted start date, so the formatter
		// never receives PlayDateEnd.
		return new GroupExtraBinder(c, "PlayId", new DateRangeFormatter(new String[] { "PlayDateStart", "PlayTimeStart", "PlayDateStart", "PlayTimeEnd" }));
	}
}

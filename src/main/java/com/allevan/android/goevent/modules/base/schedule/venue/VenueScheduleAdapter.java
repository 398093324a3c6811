/*
 * Binds the per-cast participant rows of a venue schedule to a column list. Each row's subtitle is
 * its cast time range on CastDateStart, and the extra binder groups rows by PlayId, with a play
 * time range built from RefDate.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.binding.GroupExtraBinder;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class VenueScheduleAdapter extends
		ColumnCursorAdapter {

	/*
	 * Lifecycle
	 */

	public VenueScheduleAdapter(Context context, Cursor cursor,
			String idColumnName) {
		super(context, cursor, idColumnName);
	}

	@Override
	protected final int getLinkColumn() {
		return 2;
	}

	/*
	 * Subtitle
	 */

	@Override
	public final CursorFormatter createSubtitleBinder() {
		return new DateRangeFormatter(new String[] {

		"CastDateStart", "CastTimeStart", "CastDateStart", "CastTimeEnd",
				"CastDateStart" });
	}

	/*
	 * Extra
	 */

	@Override
	public final CursorBinder<?> createExtraBinder(
			Cursor cursor) {
		// The group formatter passes null where the subtitle formatter passes CastDateStart as its
		// fifth column.
		return new GroupExtraBinder(cursor, "PlayId",
				new DateRangeFormatter(new String[] {

				"RefDate", "PlayTimeStart", "RefDate", "PlayTimeEnd", null }));
	}
}

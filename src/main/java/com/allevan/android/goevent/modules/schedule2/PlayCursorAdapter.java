/*
 * Adapts play rows from a cursor to the shared column-based list adapter. It supplies the cursor
 * columns for the date-range subtitle and a fixed link column. PlayScheduleFragment builds its
 * cursor with the PlayDateStart, PlayTimeStart and PlayTimeEnd aliases named here.
 */
package com.allevan.android.goevent.modules.schedule2;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

/**
 * Specialization of the ColumnCursorAdapter that handles the Plays table columns names.
 */
final class PlayCursorAdapter extends ColumnCursorAdapter {

	// ---------------------------------------------------------------------------------------------
	//
	// CONSTRUCTOR
	//
	// ---------------------------------------------------------------------------------------------

	public PlayCursorAdapter(Context context, Cursor cursor, String instanceColumn) {
		// PlayScheduleFragment passes "PlayId" as the instance column.
		super(context, cursor, instanceColumn);
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ ColumnCursorAdapter
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final CursorFormatter createSubtitle2Binder() {
		// PlayDateStart is listed three times and PlayDateEnd not at all, so both ends of the
		// range take their date from the start column.
		return new DateRangeFormatter(new String[]{"PlayDateStart", "PlayTimeStart", "PlayDateStart",
				"PlayTimeEnd", "PlayDateStart"});
	}

	@Override
	protected final int getLinkColumn() {
		// Plays use link column 0, while CastCursorAdapter returns 2.
		return 0;
	}
}

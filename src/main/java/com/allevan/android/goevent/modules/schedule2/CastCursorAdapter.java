/*
 * Adapts cast rows from a cursor to the shared column-based list adapter. It supplies the cursor
 * columns for the date-range subtitle and a fixed link column. CastScheduleFragment builds its
 * cursor with the CastDateStart, CastTimeStart and CastTimeEnd aliases named here.
 */
package com.allevan.android.goevent.modules.schedule2;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

/**
 * Specialization of the ColumnCursorAdapter that handles the Casts table columns names.
 */
final class CastCursorAdapter extends ColumnCursorAdapter {

	// ---------------------------------------------------------------------------------------------
	//
	// CONSTRUCTOR
	//
	// ---------------------------------------------------------------------------------------------

	public CastCursorAdapter(Context context, Cursor cursor, String instanceColumn) {
		// CastScheduleFragment passes "CastId" as the instance column.
		super(context, cursor, instanceColumn);
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ ColumnCursorAdapter
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final CursorFormatter createSubtitle2Binder() {
		// CastDateStart is listed three times and CastDateEnd not at all, so both ends of the
		// range take their date from the start column.
		return new DateRangeFormatter(new String[]{"CastDateStart", "CastTimeStart", "CastDateStart",
				"CastTimeEnd", "CastDateStart"});
	}

	@Override
	protected final int getLinkColumn() {
		// Casts use link column 2, while PlayCursorAdapter returns 0.
		return 2;
	}
}

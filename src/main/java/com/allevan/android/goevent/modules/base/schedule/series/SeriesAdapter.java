/*
 * Sectioned cursor adapter for the series list. It passes "Title" and the caller's id column to
 * the base class and reports 5 as its link column.
 */
package com.allevan.android.goevent.modules.base.schedule.series;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter;

final class SeriesAdapter extends SectionedCursorAdapter {

    public SeriesAdapter(Context context, Cursor cursor, final String nameIdColumn) {
        super(context, cursor, nameIdColumn, "Title");
    }

	@Override
	protected final int getLinkColumn() {
		return 5;
	}

}

/*
 * Binds a series' play rows to a column cursor adapter. The extra column shows PlayDateStart in
 * the EEEdMMMM format. The subtitle is a date range built from the listed date and time columns,
 * and 0 is reported as the link column.
 */
package com.allevan.android.goevent.modules.base.schedule.series;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binder.ColumnDateBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class SeriePlaysAdapter extends ColumnCursorAdapter {

    /**************
     * CONSTRUCTOR *
     ***************/
    public SeriePlaysAdapter(Context context, Cursor cursor, final String nameIdColumn) {
        super(context, cursor, nameIdColumn);
    }
    
    @Override
	public final CursorBinder<?> createExtraBinder(Cursor cursor) {
		return new ColumnDateBinder(cursor, "PlayDateStart", DateFormat.EEEdMMMM);
	}

	@Override
	public final CursorFormatter createSubtitleBinder() {
		// PlayDateStart fills every date slot, including the end date. The range is therefore
		// built from the shifted start date and the start and end times, and PlayDateEnd is not
		// used.
		return new DateRangeFormatter(new String[] { "PlayDateStart", "PlayTimeStart", "PlayDateStart", "PlayTimeEnd", "PlayDateStart" });
    }

    @Override
	protected final int getLinkColumn() {
		return 0;
	}
}

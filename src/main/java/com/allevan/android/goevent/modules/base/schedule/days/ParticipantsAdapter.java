/*
 * Sets up the base column adapter for the participants of one day: rows are grouped by PlayId
 * under a header made of the venue title and the play's time range, and each row shows its cast's
 * start and end times.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binding.GroupExtraBinder;
import com.allevan.android.goevent.goframework.formatter.CompositeFormatter;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateRangeFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class ParticipantsAdapter extends ColumnCursorAdapter {

	/**
	 * Read for its date field when the extra binder is created; onCreateView sets that field
	 * before starting the loader, so it is already filled when the first result arrives.
	 */
	private ParticipantsDayFragment fragment;
	
	public ParticipantsAdapter(ParticipantsDayFragment fragment,
			Context context, Cursor c, String idColumn) {
		super(context, c, idColumn);
		this.fragment = fragment;
	}

	@Override
	public final CursorFormatter createSubtitle2Binder() {
		return new DateRangeFormatter(new String[] { "PlayDateStart", "CastTimeStart", "PlayDateStart", "CastTimeEnd", "PlayDateStart" });
	}

	@Override
	public final CursorBinder<?> createExtraBinder(final Cursor cursor) {
		return new GroupExtraBinder(cursor, "PlayId", new CompositeFormatter(new Object[] {
				//venue 
				"VenueTitle", 

				//time
				new DateRangeFormatter(fragment.date, new String[] { "RefDate", "PlayTimeStart", "RefDate", "PlayTimeEnd" })
			})
		);
	}

	@Override
	protected final int getLinkColumn() {
		return 2;
	}
}

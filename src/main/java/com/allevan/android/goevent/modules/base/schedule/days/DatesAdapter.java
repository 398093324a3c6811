/*
 * Turns the per-date cursor from DatesFragment into list rows, each with a day tile, a long-form
 * date title and a count subtitle. The festival date given at construction flags the tile whose
 * day matches it. The back-reference to the fragment lets this adapter and CountFormatter reach
 * the activity's application context while binding.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.view.DayAccessoryView;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.binder.ColumnDateBinder;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.primaverasound.R;

import java.util.Date;

final class DatesAdapter extends ColumnCursorAdapter {
	/**
	 * Package-private so CountFormatter can reach the activity through it, which means binding
	 * needs the fragment attached.
	 */
	final DatesFragment fragment;
	/**
	 * Festival date, used only to flag the matching day's tile in bindPrimaryView.
	 */
	private Date date;

	public DatesAdapter(DatesFragment fragment,Context context, Cursor c, String idColumn, Date eventDate) {
		super(context, c, idColumn);
		this.fragment = fragment;
		this.date = eventDate;
	}
	
	@Override
	public final CursorBinder<?> createExtraBinder(final Cursor cursor) {
		return new ColumnDateBinder(cursor, "Date");
	}

	@Override
	protected final View createPrimaryView(final Context context, final ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.day_horizontal_accessory_view, parent, false);
	}

	@Override
	protected final void bindPrimaryView(final Cursor cursor, final View view) {
		// This local is the row's day and shadows the field; this.date below is the festival date,
		// so isSameDay is true only on the festival day's row.
		final Date date = android.support.v4.content.c.getDate(cursor, "Date");

		((DayAccessoryView) view).setDay(
				DateUtils.format(fragment.getActivity().getApplicationContext(),DateFormat.d, date),
				DateUtils.isSameDay(this.date, date),
				DateUtils.format(fragment.getActivity().getApplicationContext(),DateFormat.MMM, date).toUpperCase(LanguageManager.from(fragment.getActivity().getApplicationContext()).getLocale()));
	}

	@Override
	public final CursorFormatter createTitleBinder() {
		return new DateColumnFormatter("Date", DateFormat.EEEdMMMM, 0);
	}

	@Override
	public final CursorFormatter createSubtitleBinder() {
		return new CountFormatter(this);
	}
}

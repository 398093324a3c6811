/*
 * Turns a cursor of day rows, keyed by the given id column, into list items. The title is the
 * "Date" column as a full weekday-and-month date, and the subtitle is the per-day count from
 * DaysObjectCountFormatter. The primary view is a day accessory that shows the day number and
 * short month. The date given at construction decides which row that accessory highlights.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.view.DayAccessoryView;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binder.ColumnDateBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.primaverasound.R;

import java.util.Date;

final class DaysCursorAdapter extends ColumnCursorAdapter {
	/**
	 * Package-visible so that DaysObjectCountFormatter can reach the hosting activity through it.
	 * Both that formatter and bindPrimaryView need the fragment to be attached to an activity.
	 */
	final DaysListFragment owner;

	private java.util.Date date;

	public DaysCursorAdapter(DaysListFragment owner, Context context, Cursor c,
			String idColumn, Date date) {
		super(context, c, idColumn);
		
		this.owner = owner;
		this.date = date;
	}

	@Override
	public CursorBinder<?> createExtraBinder(Cursor c) {
		return new ColumnDateBinder(c, "Date");
	}

	@Override
	public CursorFormatter createTitleBinder() {
		return new DateColumnFormatter("Date", DateFormat.EEEdMMMM, 0);
	}

	@Override
	public CursorFormatter createSubtitleBinder() {
		return new DaysObjectCountFormatter(this);
	}

	@Override
	protected View createPrimaryView(Context context, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.day_horizontal_accessory_view, parent, false);
	}

	@Override
	protected void bindPrimaryView(Cursor cursor, View view) {
		Date date = c.getDate(cursor, "Date");
		
		DayAccessoryView accessoryView = (DayAccessoryView) view;
		// The middle flag is true only for the row on the same calendar day as the constructor's
		// date, which DaysListFragment computes once when it first builds this adapter.
		accessoryView.setDay(DateUtils.format(owner.getActivity().getApplicationContext(), DateFormat.d, date),
				DateUtils.isSameDay(this.date, date),
				DateUtils.format(owner.getActivity().getApplicationContext(), DateFormat.MMM, date));
	}
}

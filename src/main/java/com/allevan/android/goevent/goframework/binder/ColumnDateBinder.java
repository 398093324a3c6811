package com.allevan.android.goevent.goframework.binder;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;

import java.util.Date;

/**
 * Groups the rows by an SQL date column shown in a layout: by day with EEEdMMMM, by month with
 * MMM. The header is the date in that layout.
 */
public class ColumnDateBinder extends CursorBinder<CharSequence> {

	private final String column;
	private final DateFormat format;

	/**
	 * Groups by month.
	 */
	public ColumnDateBinder(Cursor cursor, String column) {
		this(cursor, column, DateFormat.MMM);
	}

	public ColumnDateBinder(Cursor cursor, String column, DateFormat format) {
		super(cursor);
		this.column = column;
		this.format = format;
	}

	@Override
	protected String getGroupKey(Context context, Cursor cursor) {
		final Date date = android.support.v4.content.c.getDate(cursor, column);
		return date != null ? DateUtils.format(context, format, date) : null;
	}

	@Override
	protected CharSequence header(Context context, Cursor cursor, StringBuilder buffer) {
		return getGroupKey(context, cursor);
	}
}

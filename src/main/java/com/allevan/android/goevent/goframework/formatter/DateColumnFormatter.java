package com.allevan.android.goevent.goframework.formatter;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;

import java.util.Date;

/**
 * A date or time column shown in one of the app's layouts.
 */
public class DateColumnFormatter extends CursorFormatter {

	private final String column;
	private final DateFormat format;
	private final int kind;

	/**
	 * @param kind 0 when the column holds an SQL date ("2014-05-29"), 1 when it holds a time
	 *            ("21:30")
	 */
	public DateColumnFormatter(String column, DateFormat format, int kind) {
		this.column = column;
		this.format = format;
		this.kind = kind;
	}

	@Override
	protected boolean appendFormattedValue(Context context, StringBuilder builder, Cursor cursor) {
		if (cursor.getColumnIndex(column) == -1) {
			return false;
		}
		final Date date = kind == 1 ? android.support.v4.content.c.getTime(cursor, column)
				: android.support.v4.content.c.getDate(cursor, column);
		if (date == null) {
			return false;
		}
		builder.append(DateUtils.format(context, format, date));
		return true;
	}
}

package com.allevan.android.goevent.goframework.formatter;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateUtils;

import java.util.Date;

/**
 * The day and times of a play or cast, from the columns start date, start time, end date, end
 * time and, optionally, the day the list is about: with that day only the times are shown (and
 * the day of a start or end on another day). A null or missing column counts as no value; the
 * column name "RefDate" stands for the reference date given to the constructor.
 */
public class DateRangeFormatter extends CursorFormatter {

	private final Date refDate;
	private final String[] columns;

	public DateRangeFormatter(String[] columns) {
		this(null, columns);
	}

	public DateRangeFormatter(Date refDate, String[] columns) {
		this.refDate = refDate;
		this.columns = columns;
	}

	@Override
	protected boolean appendFormattedValue(Context context, StringBuilder builder, Cursor cursor) {
		final Date startDate = read(cursor, 0, false);
		final Date startTime = read(cursor, 1, true);
		final Date endDate = read(cursor, 2, false);
		final Date endTime = read(cursor, 3, true);
		final Date day = columns.length > 4 ? read(cursor, 4, false) : refDate;
		if (startTime == null) {
			return false;
		}
		if (day != null || startDate == null) {
			builder.append(DateUtils.formatTimeRange(context, startDate, startTime, endDate, endTime, day));
		} else {
			builder.append(DateUtils.formatRange(context, startDate, startTime, endDate, endTime));
		}
		return true;
	}

	private Date read(Cursor cursor, int i, boolean time) {
		final String column = i < columns.length ? columns[i] : null;
		if (column == null) {
			return null;
		}
		if ("RefDate".equals(column) && refDate != null) {
			return refDate;
		}
		if (cursor.getColumnIndex(column) == -1) {
			return null;
		}
		return time ? android.support.v4.content.c.getTime(cursor, column) : android.support.v4.content.c.getDate(cursor, column);
	}
}

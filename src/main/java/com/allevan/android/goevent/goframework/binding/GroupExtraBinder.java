/*
 * Supplies a CursorBinder with the two hooks of a grouped list: a group key computed for each row,
 * and a header text that the given CursorFormatter builds from the row.
 */
package com.allevan.android.goevent.goframework.binding;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;

/**
 * Groups the rows that share the value of a column; the formatter makes each group's header.
 */
public class GroupExtraBinder extends CursorBinder<CharSequence> {

	private final String groupColumn;
	private final CursorFormatter formatter;

	public GroupExtraBinder(Cursor cursor, String groupColumn, CursorFormatter formatter) {
		super(cursor);
		this.groupColumn = groupColumn;
		this.formatter = formatter;
	}

	@Override
	protected String getGroupKey(Context context, Cursor cursor) {
		return android.support.v4.content.c.getString(cursor, groupColumn);
	}

	@Override
	protected CharSequence header(Context context, Cursor cursor, StringBuilder buffer) {
		// format empties the passed buffer before writing and returns that same builder, so the
		// header text holds only until the buffer is reused.
		return formatter.format(context, buffer, cursor);
	}
}

package com.allevan.android.goevent.goframework.formatter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * The text of one column; a missing column or an empty value shows nothing.
 */
public class TextColumnFormatter extends CursorFormatter {

	private final String column;

	public TextColumnFormatter(String column) {
		this.column = column;
	}

	@Override
	protected boolean appendFormattedValue(Context context, StringBuilder builder, Cursor cursor) {
		final int index = cursor.getColumnIndex(column);
		final String value = index != -1 ? cursor.getString(index) : null;
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		builder.append(value);
		return true;
	}
}

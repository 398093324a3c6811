package com.allevan.android.goevent.goframework.formatter;

import android.content.Context;
import android.database.Cursor;

/**
 * Makes the text of a list row, or of a part of it, from the cursor's current row.
 */
public abstract class CursorFormatter {

	/**
	 * Writes the text into the builder, emptied first, and returns the builder.
	 */
	public CharSequence format(Context context, StringBuilder builder, Cursor cursor) {
		builder.setLength(0);
		appendFormattedValue(context, builder, cursor);
		return builder;
	}

	/**
	 * Appends the text of the row to the builder.
	 *
	 * @return false when the row has nothing to show
	 */
	protected abstract boolean appendFormattedValue(Context context, StringBuilder builder, Cursor cursor);
}

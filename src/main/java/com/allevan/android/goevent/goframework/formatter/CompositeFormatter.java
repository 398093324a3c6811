package com.allevan.android.goevent.goframework.formatter;

import android.content.Context;
import android.database.Cursor;

/**
 * Several parts joined by ", ": each part is a column name or a {@link CursorFormatter}. Parts
 * with nothing to show are left out.
 */
public class CompositeFormatter extends CursorFormatter {

	private final CursorFormatter[] parts;

	public CompositeFormatter(Object[] parts) {
		this.parts = new CursorFormatter[parts.length];
		for (int i = 0; i < parts.length; i++) {
			this.parts[i] = parts[i] instanceof CursorFormatter ? (CursorFormatter) parts[i]
					: new TextColumnFormatter((String) parts[i]);
		}
	}

	@Override
	protected boolean appendFormattedValue(Context context, StringBuilder builder, Cursor cursor) {
		boolean appended = false;
		for (CursorFormatter part : parts) {
			final int start = builder.length();
			if (appended) {
				builder.append(", ");
			}
			if (part.appendFormattedValue(context, builder, cursor)) {
				appended = true;
			} else {
				builder.setLength(start);
			}
		}
		return appended;
	}
}

package com.allevan.android.goevent.goframework.binder;

import android.content.Context;
import android.database.Cursor;

/**
 * Makes the header of a list row: a text shown above the first row of each group of rows, null
 * on the other rows.
 */
public abstract class CursorBinder<T extends CharSequence> {

	/**
	 * Group key of each row seen so far, by position, for the current cursor.
	 */
	private final android.util.SparseArray<String> keys = new android.util.SparseArray<String>();

	public CursorBinder(Cursor cursor) {
	}

	/**
	 * The list now shows another cursor.
	 */
	public void setCursor(Cursor cursor) {
		keys.clear();
	}

	/**
	 * @return the header of the cursor's current row, or null when the row continues the group
	 *         of the row before it
	 */
	public T bind(Context context, Cursor cursor, StringBuilder buffer) {
		final int position = cursor.getPosition();
		final String key = keyAt(context, cursor, position);
		boolean first = position == 0;
		if (!first) {
			String previous = keys.get(position - 1);
			if (previous == null && cursor.moveToPrevious()) {
				previous = keyAt(context, cursor, position - 1);
				cursor.moveToNext();
			}
			first = key == null ? previous != null : !key.equals(previous);
		}
		return first ? header(context, cursor, buffer) : null;
	}

	private String keyAt(Context context, Cursor cursor, int position) {
		String key = keys.get(position);
		if (key == null) {
			key = getGroupKey(context, cursor);
			if (key != null) {
				keys.put(position, key);
			}
		}
		return key;
	}

	/**
	 * @return the value that rows of one group share
	 */
	protected abstract String getGroupKey(Context context, Cursor cursor);

	/**
	 * @return the header of the group that starts at the cursor's current row
	 */
	protected abstract T header(Context context, Cursor cursor, StringBuilder buffer);
}

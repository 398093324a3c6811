/*
 * Finds the position of the first cursor row whose date column falls on the given day, so a list
 * can open on that row.
 */
package com.allevan.android.goevent.goframework.column;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.list.SelectionProvider;

import java.util.Date;

/**
 * Selects the first row whose date column falls on a given day.
 */
public class DateColumnLocator implements SelectionProvider<Cursor> {

	private final Cursor cursor;
	private final String dateColumn;
	private final Date day;

	public DateColumnLocator(Cursor cursor, String dateColumn, Date day) {
		this.cursor = cursor;
		this.dateColumn = dateColumn;
		this.day = day;
	}

	@Override
	public int getSelectedPosition() {
		// A null or empty cursor gives -1, meaning no row is to be selected.
		if (cursor == null || !cursor.moveToFirst()) {
			return -1;
		}
		int selected = -1;
		do {
			if (DateUtils.isSameDay(day, android.support.v4.content.c.getDate(cursor, dateColumn))) {
				selected = cursor.getPosition();
				break;
			}
		} while (cursor.moveToNext());
		// The scan moves the cursor, so it goes back to the first row before returning, whether or
		// not a row matched.
		cursor.moveToFirst();
		return selected;
	}
}

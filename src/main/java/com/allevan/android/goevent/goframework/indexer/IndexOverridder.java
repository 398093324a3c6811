package com.allevan.android.goevent.goframework.indexer;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.list.SelectionProvider;

import java.util.Date;

/**
 * Selects the first show that starts at or after a moment, in a list sorted by start date and
 * time: the list opens on what is on next.
 */
public class IndexOverridder implements SelectionProvider<Cursor> {

	private final Cursor cursor;
	private final String dateColumn;
	private final String timeColumn;
	private final Date now;

	public IndexOverridder(Cursor cursor, String dateColumn, String timeColumn, Date now) {
		this.cursor = cursor;
		this.dateColumn = dateColumn;
		this.timeColumn = timeColumn;
		this.now = now;
	}

	@Override
	public int getSelectedPosition() {
		if (cursor == null || !cursor.moveToFirst()) {
			return -1;
		}
		int selected = -1;
		do {
			final Date date = android.support.v4.content.c.getDate(cursor, dateColumn);
			final Date time = android.support.v4.content.c.getTime(cursor, timeColumn);
			if (date != null && time != null && !DateUtils.combineDateAndTime(date, time).before(now)) {
				selected = cursor.getPosition();
				break;
			}
		} while (cursor.moveToNext());
		cursor.moveToFirst();
		return selected;
	}
}

/*
 * Writes a row's play count into the subtitle builder as a pluralized string, reaching the
 * resources through the adapter's owning fragment.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.c;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;

final class DaysObjectCountFormatter extends CursorFormatter {
	private DaysCursorAdapter adapter;

	DaysObjectCountFormatter(DaysCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected boolean appendFormattedValue(Context context, StringBuilder string,
			Cursor cursor) {
		
		// The count picks the plural form and also fills the string's single argument; returning
		// true reports that text was appended.
		int count = c.getInt(cursor, "NbObjects");
		
		string.append(StringResources.getInstance(adapter.owner.getActivity().getApplicationContext()).getQuantityString(
				20002, count,
				new Object[]{count}));
		
		return true;
	}
}

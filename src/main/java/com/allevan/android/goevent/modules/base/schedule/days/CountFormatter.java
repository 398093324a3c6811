/*
 * Builds the subtitle of each day row as a quantity string driven by that row's count, using the
 * adapter only to reach its fragment's application context.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;

final class CountFormatter extends CursorFormatter {
	private DatesAdapter adapter;
	
	CountFormatter(DatesAdapter datesAdapter) {
		adapter = datesAdapter;
	}

	@Override
	protected final boolean appendFormattedValue(final Context context, final StringBuilder builder, final Cursor cursor) {
		final int nbItems = android.support.v4.content.c.getInt(cursor, "NbObjects");
		// nbItems is both the quantity and the only format argument, and the fragment must still
		// be attached when this runs.
		final String text = StringResources.getInstance(adapter.fragment.getActivity().getApplicationContext()).getQuantityString(20003, nbItems, new Object[] { nbItems });

		builder.append(text);

		return true;
	}
	
	
}

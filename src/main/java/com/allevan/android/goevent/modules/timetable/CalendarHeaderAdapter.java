/*
 * Binds a header cell through the inherited binder, then gives it the now background when its
 * DatedEntry is selected and the plain header background otherwise.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

public final class CalendarHeaderAdapter extends HeaderCellBinder
{
	@Override
	public final void bindView(final Integer position, final Object item, final View view, final ViewGroup layout)
	{
		super.bindView(position, item, view, layout);
		final DatedEntry entry = (DatedEntry) item;
		view.setBackgroundResource(entry.selected ? R.drawable.cal_now_background : R.drawable.cal_header_background);
	}
}

/*
 * Styles a date header row: the base header binding runs first, then the background shows whether
 * the row's DatedEntry is the selected current day.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

public final class DateHeaderBinder extends HeaderCellBinder {
	
	@Override
	public final void bindView(Integer position, Object model, View rowView, ViewGroup parent) {
		super.bindView(position, model, rowView, parent);

		DatedEntry e = (DatedEntry) model;
		
		rowView.setBackgroundResource(e.selected ? R.drawable.cal_now_background  : R.drawable.cal_header_background);
	}
	
}

package com.allevan.android.goevent.view.calendar;

import java.util.Date;

/**
 * One item of a {@link DatePickerCalendarView}, shown on every day from its start day to its end
 * day (both included). A null end means the start day only.
 */
public final class CalendarEntry<T> {

	final T item;
	final Date start;
	final Date end;

	public CalendarEntry(T item, Date start, Date end) {
		this.item = item;
		this.start = start;
		this.end = end;
	}
}

package com.allevan.android.goevent.view.calendar;

import java.util.Date;
import java.util.List;

/**
 * Receives the choices made on a {@link DatePickerCalendarView}.
 */
public interface CalendarListener<T> {

	/**
	 * A day was chosen: date is that day, entries the items shown on it (empty when none).
	 */
	void onCalendarUpdated(Date date, List<T> entries);

	/**
	 * Another month was shown: date is its first day.
	 */
	void onDateChanged(Date date);
}

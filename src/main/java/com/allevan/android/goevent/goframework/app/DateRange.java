/*
 * Holds one day plus the earliest and latest datetimes that DateManager checks against it.
 */
package com.allevan.android.goevent.goframework.app;

import java.util.Date;

final class DateRange {
	public Date date;
	public Date maxDatetime;
	public Date minDatetime;

	// --- Constructor

	DateRange() {
		super();
	}
}

/*
 * Start and duration, in milliseconds, that continuous layouts use to place an entry.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

public interface TimedSpan {
	public long getStart();
	public long getDuration();
}

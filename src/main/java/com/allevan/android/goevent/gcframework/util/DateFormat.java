package com.allevan.android.goevent.gcframework.util;

/**
 * The date and time layouts the screens show, as {@link java.text.SimpleDateFormat} patterns.
 */
public enum DateFormat {
	/** "21:30" */
	HHmm("HH:mm"),
	/** "21h" */
	HHh("HH'h'"),
	/** "29" */
	d("d"),
	/** "May" */
	MMM("MMM"),
	/** "29 May" */
	dMMM("d MMM"),
	/** "Thu 29 May" */
	EEEdMMMM("EEE d MMMM"),
	/** "Thursday 29 May 2014 21:30" */
	EEEEdMMMMyyyyHHmm("EEEE d MMMM yyyy HH:mm");

	final String pattern;

	DateFormat(final String pattern) {
		this.pattern = pattern;
	}
}

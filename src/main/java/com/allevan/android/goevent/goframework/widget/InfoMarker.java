package com.allevan.android.goevent.goframework.widget;

/**
 * A marker that is not stored, with a description shown under its title.
 */
public class InfoMarker extends Marker {
	public String description;
}

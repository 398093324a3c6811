package com.allevan.android.goevent.goframework.app;

/**
 * Kind of a configured map: M is an interactive map image, G the Google map of the venues.
 */
public enum MapType {
	M,
	G
}

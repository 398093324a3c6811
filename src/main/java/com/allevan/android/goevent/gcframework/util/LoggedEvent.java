package com.allevan.android.goevent.gcframework.util;

/**
 * User actions recorded by {@link EventLogger}, each under its analytics event name.
 */
public enum LoggedEvent {
	PinDrop("map_pin_drop");

	final String eventName;

	LoggedEvent(final String eventName) {
		this.eventName = eventName;
	}
}

package com.allevan.android.goevent.goframework.util;

/**
 * Process-wide state that belongs to the current schedule data. It is dropped whenever the
 * managers are rebuilt (start, sync, language change), so that it is made again from the new
 * data.
 */
public final class GlobalState {
	private static GlobalState instance;

	private GlobalState() {
	}

	public static synchronized void clearInstance() {
		instance = null;
	}
}

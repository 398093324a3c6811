package com.allevan.android.goevent.gcframework.util;

/**
 * Actions of the user that the app records.
 */
public enum UserAction {
	FavoritesIn,
	FavoritesOut,
	PinDrop
}

/*
 * Airing phase of an event, compared against the cursor's OnAir values.
 */
package com.allevan.android.goevent.modules.base.discover;

enum AirState {
	
	Before(-1),
	During(0),
	After(1),
	Unknown(Integer.MIN_VALUE);
	
	int value;
	
	AirState(final int val) {
		value = val;
	}
	
}

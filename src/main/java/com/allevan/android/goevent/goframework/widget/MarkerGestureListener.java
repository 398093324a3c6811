package com.allevan.android.goevent.goframework.widget;

import android.view.GestureDetector;

/**
 * Receives the taps and long presses on a {@link MarkerScrollView}'s map, outside its pins.
 */
public class MarkerGestureListener extends GestureDetector.SimpleOnGestureListener {

	protected final MarkerScrollView scrollView;

	public MarkerGestureListener(final MarkerScrollView scrollView) {
		this.scrollView = scrollView;
	}
}

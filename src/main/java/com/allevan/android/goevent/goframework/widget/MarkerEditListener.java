package com.allevan.android.goevent.goframework.widget;

/**
 * Asked to edit a user's pin when its callout is tapped.
 */
public interface MarkerEditListener {

	void onMarkerEditRequested(Marker marker);
}

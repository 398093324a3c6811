package com.allevan.android.goevent.goframework.app;

/**
 * Told by the {@link MapController} when the downloaded maps have changed.
 */
public interface MapMarkerListener {

	void onMapsChanged();
}

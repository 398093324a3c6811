package com.allevan.android.goevent.goframework.map;

/**
 * Outcome of a {@link MapUpdateTask}.
 */
public interface MapUpdateListener {

	void onMapUpdateFinished();

	void onMapUpdateFailed();
}

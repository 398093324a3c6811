package com.allevan.android.goevent.goframework.app;

/**
 * Told by the {@link MapController} when the maps have been reloaded. It may be called off the UI
 * thread.
 */
public interface ReloadListener {
	void reloadData();
}

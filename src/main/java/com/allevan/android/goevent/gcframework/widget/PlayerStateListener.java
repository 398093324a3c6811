package com.allevan.android.goevent.gcframework.widget;

/**
 * Told when a player starts loading and when it is ready.
 */
public interface PlayerStateListener {
	void onLoading();

	void onReady();
}

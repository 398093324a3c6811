package com.allevan.android.goevent.root.mobile;

/**
 * Listener of the LeftMenu width
 */
public interface LeftMenuWidthListener {
	/**
	 * The width is in pixels, taken from the root background bitmap.
	 */
	void onLeftMenuWidthComputed(int width);
}

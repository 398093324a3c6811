/*
 * Callbacks that the root controller and fade tasks need from the host activity.
 */
package com.allevan.android.goevent.root;

import android.view.View;

public interface SplashscreenHost {
	public View getSplashscreenView();
	public View getPubView();
	
	public View inflateSplashscreenView();
	public void onAllStateProcessed();
}

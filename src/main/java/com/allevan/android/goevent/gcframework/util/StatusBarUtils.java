package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helps draw over the whole window, status bar area included.
 */
public final class StatusBarUtils {

	private StatusBarUtils() {
	}

	/** The window's top view group, holding the given view; overlays added to it cover the window. */
	public static ViewGroup getDecorView(final View view, final Context context) {
		return (ViewGroup) view.getRootView();
	}

	/** Height of the system status bar in pixels, 0 when the system does not say. */
	public static int getStatusBarHeight(final Context context) {
		final int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}

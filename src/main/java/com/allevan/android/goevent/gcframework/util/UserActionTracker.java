package com.allevan.android.goevent.gcframework.util;

import android.content.Context;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * Records the user's actions with the analytics tracker, under the category "user_action".
 */
public final class UserActionTracker {

	private UserActionTracker() {
	}

	public static void track(final Context context, final UserAction action) {
		AnalyticsTracker.getInstance(context).trackEvent("user_action", action.name(), null);
	}
}

package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * Records a user action with the analytics tracker.
 */
public final class EventLogger {

	private EventLogger() {
	}

	public static void log(final Context context, final LoggedEvent event) {
		AnalyticsTracker.getInstance(context).logEvent(event.eventName, new Bundle());
	}
}

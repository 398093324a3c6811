package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.allevan.android.goevent.goframework.links.ActionTypes;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Records the screens the user sees and the events of the app. Records are kept in memory and
 * written to the log (tag AnalyticsTracker) when flushed, which happens whenever an activity
 * resumes. The user may turn recording off in the settings ("goevent" preference metrics_*,
 * on by default).
 */
public final class AnalyticsTracker {
	private static final String TAG = AnalyticsTracker.class.getSimpleName();

	private final Context context;
	private final List<String> pending = new ArrayList<String>();
	private final Map<String, Long> timings = new HashMap<String, Long>();

	public AnalyticsTracker(final Context context) {
		this.context = context.getApplicationContext();
	}

	public static AnalyticsTracker getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getAnalyticsTracker();
	}

	public final boolean isEnabled() {
		return context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getBoolean(PreferenceKeys.metricsKey(), true);
	}

	/** Turning recording off also drops what was not written yet. */
	public final synchronized void setEnabled(final boolean enabled) {
		context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putBoolean(PreferenceKeys.metricsKey(), enabled).commit();
		if (!enabled) {
			pending.clear();
			timings.clear();
		}
	}

	/** Starts a session. */
	public final void init() {
		record("session", "start");
	}

	public final void onActivityResumed() {
		flush();
	}

	/** Writes the pending records to the log. */
	public final synchronized void flush() {
		for (final String line : pending) {
			Log.i(TAG, line);
		}
		pending.clear();
	}

	/** A screen view, by its path, e.g. "/schedule/days". */
	public final void trackScreen(final String path) {
		record("screen", path);
	}

	public final void trackEvent(final String category, final String action, final String label) {
		record("event", category + " / " + action + (label != null ? " / " + label : ""));
	}

	/** A named event with parameters. */
	public final void logEvent(final String name, final Bundle params) {
		final StringBuilder sb = new StringBuilder(name);
		if (params != null) {
			for (final String key : params.keySet()) {
				sb.append(' ').append(key).append('=').append(params.get(key));
			}
		}
		record("event", sb.toString());
	}

	/** A share or recommendation on a social network. */
	public final void trackSocialEvent(final String network, final String action, final String target) {
		record("social", network + " / " + action + (target != null ? " / " + target : ""));
	}

	/** A problem the app met, such as a failed sync. */
	public final void trackIssue(final String description) {
		record("issue", description);
	}

	public final synchronized void startTiming(final String category, final String name, final String label) {
		timings.put(category + " / " + name + " / " + label, System.currentTimeMillis());
	}

	/** Records the time since the matching startTiming; without one, nothing. */
	public final void stopTiming(final String category, final String name, final String label) {
		final Long start;
		synchronized (this) {
			start = timings.remove(category + " / " + name + " / " + label);
		}
		if (start != null) {
			record("timing", category + " / " + name + (label != null ? " / " + label : "") + " = " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	/** Records a tap on a link that leaves the app. */
	public static void trackLink(final Context context, final String url) {
		getInstance(context).trackScreen("/external/" + encode(url));
	}

	/** The event category of a link of the given MediaLinkResolver type, e.g. "link_youtube". */
	public static String getLinkCategory(final int linkType) {
		final ActionTypes[] types = ActionTypes.getAll();
		final String name = linkType >= 1 && linkType <= types.length ? types[linkType - 1].name() : "unknown";
		return "link_" + name.toLowerCase(Locale.US);
	}

	/** Makes a text fit in one segment of a screen path. */
	public static String encode(final String text) {
		try {
			return URLEncoder.encode(text != null ? text : "", "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An event type value: lower case, with anything but letters, digits and '_' made '_'. */
	public static String formatEventType(final String type) {
		return type.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
	}

	private synchronized void record(final String kind, final String text) {
		if (isEnabled()) {
			pending.add(kind + ": " + text);
		}
	}
}

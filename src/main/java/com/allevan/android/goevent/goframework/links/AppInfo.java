package com.allevan.android.goevent.goframework.links;

import android.content.Context;
import android.content.pm.PackageManager;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.ConfigManager;

import java.util.Date;

/**
 * Common information for the app.
 */
public final class AppInfo {
	/**
	 * Integer.MIN_VALUE means not yet checked; once set, the answer is kept for the rest of the
	 * process.
	 */
	private static int					locationPermission		= Integer.MIN_VALUE;

	/**
	 * Returns the app version (code)
	 * @param context to get the versionCode
	 * @return the versionCode specified, 0 if it cannot be read
	 */
	public static int getVersionCode(final Context context) {
		// Stays 0 when the package info cannot be read, because every exception is swallowed.
		int versionCode = 0;

		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {}

		return versionCode;
	}

	/**
	 * Returns the app versionName
	 * @param context to get the versionName
	 * @return the versionName specified, null if it cannot be read
	 */
	public static String getVersionName(final Context context) {
		String versionName = null;

		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {}

		return versionName;
	}

	/**
	 * Returns the hardcoded app version
	 */
	public static String getAppVersion() {
		return "6.1.2-L";
	}

	public static String getAppUrl() {
		return buildAppUrl(false);
	}

	public static String buildAppUrl(boolean appendSpace) {
		// With appendSpace true the URL ends in a single space; otherwise it is returned bare.
		return "http://festival.example/app/event-2014" + (appendSpace ? " " : "");
	}

	/**
	 * Returns the market url
	 */
	public static String getMarketUrl(Context context) {
		// Built from the running package name, so the link follows whatever id the app is
		// installed under.
		return "market://details?id=" + context.getPackageName();
	}

	/**
	 * True from the festival's first day (config general_date_start) to the end of its last day
	 * (general_date_end). False when the dates are not configured.
	 */
	public static boolean isDuringEvent(final Context context) {
		final ConfigManager config = ConfigManager.getInstance(context);
		final Date start = DateParser.parse(config.getString("general_date_start"));
		final Date end = DateParser.parse(config.getString("general_date_end"));
		if (start == null || end == null) {
			return false;
		}
		final Date now = new Date();
		return !now.before(start) && now.before(DateUtils.addDays(end, 1L));
	}

	/** true if the user granted the location permission. False otherwise. The result is cached. */
	public static boolean hasFineLocationPermission(final Context context) {
		boolean hasPermission = false;
		// A null context gives false and leaves the cache untouched.
		if (context != null) {
			if (locationPermission == Integer.MIN_VALUE) {
				final PackageManager pm = context.getPackageManager();
				if (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
					locationPermission = PackageManager.PERMISSION_GRANTED;
				} else {
					locationPermission = PackageManager.PERMISSION_DENIED;
				}
			}

			hasPermission = (locationPermission == PackageManager.PERMISSION_GRANTED);
		}
		return hasPermission;
	}
}

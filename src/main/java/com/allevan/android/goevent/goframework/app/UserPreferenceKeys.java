/*
 * Preference key names. Each is built by formatting the same fixed suffix into its own template,
 * for example "user_platform_%s". Locale.US keeps the formatting independent of the device locale.
 */
package com.allevan.android.goevent.goframework.app;

import java.util.Locale;

public interface UserPreferenceKeys {

	public static final String userPlatformKey = String.format(Locale.US, "user_platform_%s", "primaverasound-2014");
	public static final String trackingEnabledKey = String.format(Locale.US, "user_tracking_enabled_%s", "primaverasound-2014");
	public static final String pushAndroidIdKey = String.format(Locale.US, "user_push_%s_android_id", "primaverasound-2014");
	public static final String pushAndroidTargetKey = String.format(Locale.US, "user_push_%s_android_target", "primaverasound-2014");
	public static final String pushAndroidLangKey = String.format(Locale.US, "user_push_%s_android_lang", "primaverasound-2014");

}

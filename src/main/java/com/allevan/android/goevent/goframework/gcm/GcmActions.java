package com.allevan.android.goevent.goframework.gcm;

import android.content.Context;

/**
 * Actions understood by {@link GOGCMRegistrationService}; they carry the app's package name.
 */
public final class GcmActions {

	private GcmActions() {
	}

	/** Records the registration id in extra com.allevan.android.goevent.extra.REGISTRATION_ID. */
	public static String getRegisterAction(final Context context) {
		return context.getPackageName() + ".gcm.action.REGISTER";
	}

	/** Forgets the registration. */
	public static String getUnregisterAction(final Context context) {
		return context.getPackageName() + ".gcm.action.UNREGISTER";
	}
}

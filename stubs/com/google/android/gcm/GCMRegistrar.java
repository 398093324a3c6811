// Stand-in for the GCM client library's GCMRegistrar: registration ids are made on the device and handed to the app as GCM's registration broadcast; no Google server.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Registers the app for push messages. As with GCM, the outcome reaches the app as a broadcast
 * com.google.android.c2dm.intent.REGISTRATION to its own package, with the extra
 * "registration_id" after a registration or "unregistered" after an unregistration.
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	private GCMRegistrar() {
	}

	/**
	 * @return the registration id of this app, or "" when it is not registered
	 */
	public static String getRegistrationId(final Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	/**
	 * Checks the manifest: the app must declare its permission &lt;package&gt;.permission.C2D_MESSAGE
	 * and a receiver of the registration broadcast.
	 * 
	 * @throws IllegalStateException
	 *             if it does not
	 */
	public static void a(final Context context) {
		final String packageName = context.getPackageName();
		final PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPermissionInfo(packageName + ".permission.C2D_MESSAGE", 0);
		} catch (final PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + packageName + ".permission.C2D_MESSAGE");
		}
		if (packageManager.queryBroadcastReceivers(new Intent(REGISTRATION).setPackage(packageName), 0).isEmpty()) {
			throw new IllegalStateException("No receiver for action " + REGISTRATION + " in package " + packageName);
		}
	}

	/**
	 * Registers the app with a new registration id.
	 */
	public static void register(final Context context, final String... senderIds) {
		final String registrationId = UUID.randomUUID().toString();
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationId).commit();
		context.sendBroadcast(new Intent(REGISTRATION).setPackage(context.getPackageName()).putExtra("registration_id", registrationId));
	}

	/**
	 * Unregisters the app: its registration id is dropped.
	 */
	public static void b(final Context context) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(REGISTRATION_ID).commit();
		context.sendBroadcast(new Intent(REGISTRATION).setPackage(context.getPackageName()).putExtra("unregistered", context.getPackageName()));
	}
}

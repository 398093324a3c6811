package com.allevan.android.goevent.goframework.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives GCM's registration broadcast (com.google.android.c2dm.intent.REGISTRATION) and hands
 * the outcome to {@link GOGCMRegistrationService}: a new registration id, or an unregistration.
 */
public class GOGCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String registrationId = intent.getStringExtra("registration_id");
		final Intent service = new Intent(context, GOGCMRegistrationService.class);
		if (registrationId != null) {
			service.setAction(GcmActions.getRegisterAction(context)).putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", registrationId);
		} else if (intent.hasExtra("unregistered")) {
			service.setAction(GcmActions.getUnregisterAction(context));
		} else {
			return;
		}
		context.startService(service);
	}
}

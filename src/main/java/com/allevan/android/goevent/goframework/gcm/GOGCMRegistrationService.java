package com.allevan.android.goevent.goframework.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

/**
 * Keeps the app's push registration: the GCM registration id, and the languages it was
 * registered for, in the preferences file named by {@link PreferenceKeys#gcmKey()} (whose "state"
 * the settings screen shows: 2 while registered by the user, 0 once unregistered).
 */
public class GOGCMRegistrationService extends IntentService {
	private static final String TAG = GOGCMRegistrationService.class.getSimpleName();

	public GOGCMRegistrationService() {
		super(TAG);
	}

	/** True when the current registration was made for this language. */
	public static boolean isRegistered(final Context context, final int languageIndex) {
		return preferences(context).getBoolean("registered_" + languageIndex, false);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final SharedPreferences.Editor editor = preferences(this).edit();
		if (GcmActions.getRegisterAction(this).equals(intent.getAction())) {
			final String registrationId = intent.getStringExtra("com.allevan.android.goevent.extra.REGISTRATION_ID");
			if (TextUtils.isEmpty(registrationId)) {
				Log.e(TAG, "register without a registration id");
				return;
			}
			// A new id replaces the languages registered with the old one.
			if (!registrationId.equals(preferences(this).getString("registration_id", null))) {
				editor.clear();
			}
			editor.putString("registration_id", registrationId);
			editor.putBoolean("registered_" + LanguageManager.from(this).getLanguageIndex(), true);
			editor.putInt("state", 2);
		} else if (GcmActions.getUnregisterAction(this).equals(intent.getAction())) {
			editor.clear().putInt("state", 0);
		}
		editor.commit();
	}

	private static SharedPreferences preferences(final Context context) {
		return context.getApplicationContext().getSharedPreferences(PreferenceKeys.gcmKey(), Context.MODE_PRIVATE);
	}
}

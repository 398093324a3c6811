/*
 * Builds the settings screen from the settings XML. onCreate titles every category and row through
 * StringResources, fills the language and reminder lists, seeds checkboxes from the "goevent"
 * preferences file and removes account rows for services that are not connected. While resumed,
 * the activity listens to both the screen's own preferences and the GCM preferences file.
 * onSharedPreferenceChanged then copies checkbox values back into "goevent", applies language,
 * reminder and metrics choices, and starts or stops push registration. GCM "state" changes are
 * shown through refreshNotificationState, and hideIfEmpty drops categories left with no rows.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.allevan.android.goevent.goframework.GOPreferenceActivity;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;
import com.allevan.android.goevent.goframework.links.AudioManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsListActivity extends GOPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final StringResources resources = StringResources.getInstance(getBaseContext());
		
		setTitle(resources.getString(1036));
		
		// The checkbox states below are read from the app-wide "goevent" file, while the rows
		// persist to the screen's own preferences; onSharedPreferenceChanged keeps the two in
		// step.
		final SharedPreferences pref = getApplicationContext().getSharedPreferences("goevent", MODE_PRIVATE);
		
		// This must run before any findPreference call, because every lookup below expects its row
		// to exist in R.xml.settings; a missing row would make the following setTitle calls throw.
		addPreferencesFromResource(R.xml.settings);

		// language
		
		final Preference languageCategory = findPreference(getString(R.string.pref_cat_language));
		languageCategory.setTitle(resources.getString(9001));

		final ListPreference languagePreference = (ListPreference) findPreference(getString(R.string.pref_language));
		// The stored value is the current language's position in the language_code array, which
		// matches the entry values built below.
		final int currentLanguage = LanguageManager.from(getBaseContext()).getLanguageIndex();
		final List<String> languageCodes = Arrays.asList(getBaseContext().getResources().getStringArray(R.array.language_code));
		final CharSequence[] entries = new CharSequence[languageCodes.size()];
		final CharSequence[] values = new CharSequence[languageCodes.size()];
		// Each entry names the language in its own tongue, and its value is just the position as a
		// string. For example, codes {"en","es"} give entries {"English","Español"} and values
		// {"0","1"}; onSharedPreferenceChanged parses that string back to an index.
		for(int i = 0; i < languageCodes.size(); i++){
			entries[i] = toDisplayName(new Locale(languageCodes.get(i)));
			values[i] = Integer.toString(i);
		}
		languagePreference.setEntries(entries);
		languagePreference.setEntryValues(values);
		languagePreference.setValue(String.valueOf(currentLanguage));
		languagePreference.setDialogTitle(resources.getString(9001));
		
		// The title always shows the current language. The summary and enabling happen only when
		// there is more than one language; otherwise the row keeps the state set in the XML.
		languagePreference.setTitle(toDisplayName(LanguageManager.from(getBaseContext()).getLocale()));
		if (LanguageManager.from(getBaseContext()).getLanguageCount() > 1) {
			languagePreference.setSummary(resources.getString(9014));
			languagePreference.setEnabled(true);
		}

		// sound
		
		final PreferenceCategory soundCategory = (PreferenceCategory) findPreference(getString(R.string.pref_cat_sound));
		soundCategory.setTitle(resources.getString(9008));
		
		final CheckBoxPreference notificationSoundPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_sound));
		notificationSoundPreference.setTitle(resources.getString(9004));
		notificationSoundPreference.setSummary(resources.getString(9009));
		// Defaults to true when the key was never written. The change listener is only registered
		// in onResume, so this and the other setChecked calls in onCreate do not reach
		// onSharedPreferenceChanged.
		notificationSoundPreference.setChecked(pref.getBoolean(PreferenceKeys.soundKey(), true));
		
		// account
		
		final PreferenceCategory accountCategory = (PreferenceCategory) findPreference(getString(R.string.pref_cat_account));
		accountCategory.setTitle(resources.getString(9002));
		
		// favorites

		final PreferenceCategory favoritesCategory = (PreferenceCategory) findPreference(getString(R.string.pref_cat_favorites));
		final ListPreference reminderSelectPreference = (ListPreference) findPreference(getString(R.string.pref_favorites_reminder));

		favoritesCategory.setTitle(resources.getString(1013));
		
		reminderSelectPreference.setTitle(resources.getString(4408));
		// Reuses the title that was just set as the dialog title.
		reminderSelectPreference.setDialogTitle(reminderSelectPreference.getTitle());

		updateReminderSummary(reminderSelectPreference);

		// The five entry values are the indexes "0" to "4", paired by position with the offset
		// labels. The selected index comes from ReminderManager, so the dialog opens on the saved
		// choice.
		final CharSequence[] values2 = ReminderManager.getOffsetLabels(this);
		final CharSequence[] entries2 = new CharSequence[5];
		for (int i = 0; i < 5; i++) {
			entries2[i] = Integer.toString(i);
		}
		reminderSelectPreference.setEntries(values2);
		reminderSelectPreference.setEntryValues(entries2);
		reminderSelectPreference.setValueIndex(ReminderManager.getInstance(this).getReminderIndex());

		// Removes the favorites category from the screen if it holds no rows.
		hideIfEmpty(favoritesCategory);
		
		// deezer
		
		final Preference deezerPreference = findPreference(getString(R.string.pref_deezer));

		// The Deezer row stays only when an audio player exists and reports itself available.
		// DeezerLogoutListener relies on this check when it calls the player.
		if (AudioManager.getInstance(getBaseContext()).getAudioPlayer() == null || !AudioManager.getInstance(getBaseContext()).getAudioPlayer().isAvailable()) {
			accountCategory.removePreference(deezerPreference);
		} else {
			// The title is format string 9003 filled with string 1031; the Facebook row below uses
			// the same format with string 1021.
			deezerPreference.setTitle(String.format(Locale.US, resources.getString(9003), resources.getString(1031)));
			deezerPreference.setOnPreferenceClickListener(new DeezerLogoutListener(this, accountCategory, deezerPreference));
		}

		// facebook
		
		final Preference facebookPreference = findPreference(getString(R.string.pref_facebook));

		// login runs before isLoggedOut is checked. The row stays, with a logout listener, only
		// when that check reports no logout.
		FacebookSessionManager.login(this);
		
		if (FacebookSessionManager.isLoggedOut(this)) {
			accountCategory.removePreference(facebookPreference);
		} else {
			facebookPreference.setTitle(String.format(Locale.US, resources.getString(9003), resources.getString(1021)));
			facebookPreference.setOnPreferenceClickListener(new FacebookLogoutListener(this, accountCategory, facebookPreference));
		}
		
		// Runs after both possible removals, so an account header with no rows is not shown.
		hideIfEmpty(accountCategory);

		// notifications

		final PreferenceCategory notificationsCategory = (PreferenceCategory) findPreference(getString(R.string.pref_cat_notif));
		notificationsCategory.setTitle(resources.getString(9006));
		
		final CheckBoxPreference notificationPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_notification));
		notificationPreference.setTitle(resources.getString(9006));
		
		final CheckBoxPreference notificationSoundPreference2 = (CheckBoxPreference) findPreference(getString(R.string.pref_notification_sound));
		notificationSoundPreference2.setTitle(resources.getString(9004));
		// Both notification toggles default to on when their key is missing.
		notificationSoundPreference2.setChecked(pref.getBoolean(PreferenceKeys.notificationSoundKey(), true));
		
		final CheckBoxPreference notificationVibrationPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_notification_vibration));
		notificationVibrationPreference.setTitle(resources.getString(9007));
		notificationVibrationPreference.setChecked(pref.getBoolean(PreferenceKeys.notificationVibrationKey(), true));
		
		// metrics
		
		final PreferenceCategory metricsCategory = (PreferenceCategory) findPreference(getString(R.string.pref_cat_metrics));
		metricsCategory.setTitle(resources.getString(9015));
		
		final CheckBoxPreference metricsPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_metrics));
		metricsPreference.setTitle(resources.getString(9016));
		metricsPreference.setSummary(resources.getString(9017));
		// This checkbox mirrors the tracker's enabled flag rather than a "goevent" key; changes go
		// back through AnalyticsTracker.setEnabled.
		metricsPreference.setChecked(AnalyticsTracker.getInstance(this).isEnabled());
		
		final Preference privacyPolicyPreference = findPreference(getString(R.string.pref_privacy_policy));
		privacyPolicyPreference.setTitle(resources.getString(9018));
		privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the action bar home item is consumed, and it closes the screen. Any other item
		// returns false so it can be handled elsewhere.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
			
		default:
			result = false;
		}
		return result;
	}
	
	private void updateReminderSummary(final ListPreference preference) {
		final StringResources r = StringResources.getInstance(this);
		// An offset of -1 gets the fixed summary 4412. Any other offset is turned into text by
		// ReminderManager.describeOffset and placed into format string 104900.
		if (ReminderManager.getInstance(this).getReminderOffset() == -1l) {
			preference.setSummary(r.getString(4412));
		} else {
			final String offset = ReminderManager.describeOffset(this, ReminderManager.getInstance(this).getReminderOffset());
			preference.setSummary(String.format(Locale.US, r.getString(104900), offset));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs before the listeners are registered, so its setChecked calls here do not come back
		// as change events.
		refreshNotificationState();
		
		// The screen's own preferences carry the user's toggles, and the GCM preferences file
		// carries the "state" value shown by refreshNotificationState; both listeners are removed
		// again in onPause.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		getApplicationContext().getSharedPreferences(PreferenceKeys.gcmKey(), MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		
		// Unregistering here stops callbacks from running while the screen is not in front, such
		// as the language branch that restarts the app and finishes this activity.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		getApplicationContext().getSharedPreferences(PreferenceKeys.gcmKey(), MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public String getMetricsViewName() {
		return "/settings";
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		// A null key is ignored. "state" comes from the GCM file; every other key is a row of this
		// screen, matched against its resource key name.
		if (key != null) {
			if (key.equals("state")) {
				refreshNotificationState();
			} else if (key.equals(getString(R.string.pref_language))) {
				// close the database connection before changing the language
				SqliteDatabaseManager.getInstance(getBaseContext()).getDatabase().close();
				// The value is an index string built in onCreate; for example, "1" selects the
				// second language code, and "0" is used if the key is missing.
				final int idx = Integer.parseInt(sharedPreferences.getString(key, "0"));
				final LanguageManager manager = LanguageManager.from(getBaseContext());
				manager.setLanguage(getBaseContext(), idx);
				final ListPreference pref = (ListPreference) findPreference(key);
				pref.setTitle(toDisplayName(manager.getLocale()));
				// finish the settings and start again the main activity
				final Intent intent = new Intent(this, GOMainMobileActivity.class);
				// CLEAR_TOP removes activities above an existing main activity instance, and the
				// LANGUAGE_CHANGED extra marks the restart as a language switch; this screen then
				// finishes.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", true);

				startActivity(intent);
				finish();
			} else if (key.equals(getString(R.string.pref_notification))) {
				// Defaults to false here, unlike the sound and vibration branches, which default
				// to true.
				final boolean check = sharedPreferences.getBoolean(key, false);
				if (check) {
					// When a registration id already exists, the registration service is started
					// with it and the register action; otherwise register is called in its place.
					final String registrationId = GCMRegistrar.getRegistrationId(this);
					if (!TextUtils.isEmpty(registrationId)) {
						final Intent intent = new Intent(this, GOGCMRegistrationService.class);
						intent.setAction(GcmActions.getRegisterAction(getApplicationContext()));
						intent.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", registrationId);
						startService(intent);
					} else {
						android.support.v4.content.c.register(this);
					}
				} else {
					// Turning notifications off does work only when a registration id exists.
					// State 3 is committed first, and because this activity listens to that file,
					// the commit calls back into the "state" branch and refreshNotificationState
					// before GCMRegistrar.b runs.
					if (!TextUtils.isEmpty(GCMRegistrar.getRegistrationId(this))) {
						getSharedPreferences(PreferenceKeys.gcmKey(), MODE_PRIVATE).edit().putInt("state", 3).commit();
						GCMRegistrar.b(this);
					}
				}
				// Whichever registration path ran, the choice is mirrored into "goevent" under the
				// notification key and logged as "on" or "off".
				getApplicationContext().getSharedPreferences("goevent", MODE_PRIVATE).edit().putBoolean(PreferenceKeys.notificationKey(), check).commit();
				AnalyticsTracker.getInstance(this).trackEvent("user_settings_notif", "change", check ? "on" : "off");
			} else if (key.equals(getString(R.string.pref_notification_sound))) {
				final boolean check = sharedPreferences.getBoolean(key, true);
				// Sound, vibration and general sound all follow the same steps: copy the value
				// into "goevent", then log the change.
				getApplicationContext().getSharedPreferences("goevent", MODE_PRIVATE).edit().putBoolean(PreferenceKeys.notificationSoundKey(), check).commit();
				AnalyticsTracker.getInstance(this).trackEvent("user_settings_notif_sound", "change", check ? "on" : "off");
			} else if (key.equals(getString(R.string.pref_notification_vibration))) {
				final boolean check = sharedPreferences.getBoolean(key, true);
				getApplicationContext().getSharedPreferences("goevent", MODE_PRIVATE).edit().putBoolean(PreferenceKeys.notificationVibrationKey(), check).commit();
				AnalyticsTracker.getInstance(this).trackEvent("user_settings_notif_vibrate", "change", check ? "on" : "off");
			} else if (key.equals(getString(R.string.pref_sound))) {
				final boolean check = sharedPreferences.getBoolean(key, true);
				getApplicationContext().getSharedPreferences("goevent", MODE_PRIVATE).edit().putBoolean(PreferenceKeys.soundKey(), check).commit();
				AnalyticsTracker.getInstance(this).trackEvent("user_settings_sound", "change", check ? "on" : "off");
			} else if (key.equals(getString(R.string.pref_metrics))) {
				final boolean check = sharedPreferences.getBoolean(key, true);
				// Metrics is not mirrored into "goevent"; the value goes only to the tracker.
				AnalyticsTracker.getInstance(this).setEnabled(check);
			} else if (key.equals(getString(R.string.pref_favorites_reminder))) {
				// The value is an index "0" to "4" from onCreate. It is saved before
				// updateReminderSummary runs, so the summary reads the new offset.
				final int idx = Integer.parseInt(sharedPreferences.getString(key, "0"));
				ReminderManager.getInstance(this).setReminderIndex(idx);
				final ListPreference reminderSelectPreference = (ListPreference) findPreference(getString(R.string.pref_favorites_reminder));
				updateReminderSummary(reminderSelectPreference);
			}
		}
	}
	
	/**
	 * Shows the GCM registration state on the notification checkbox. Cases 1 and 3 lock it on or
	 * off and disable it, while cases 0 and 2 leave it editable. A missing state (-1) or any
	 * unlisted value leaves the row untouched.
	 */
	private void refreshNotificationState() {
		final Context context = this.getBaseContext();

		final StringResources resources = StringResources.getInstance(context);
		final CheckBoxPreference notificationPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_notification));
		final SharedPreferences gcmPrefs = getApplicationContext().getSharedPreferences(PreferenceKeys.gcmKey(), MODE_PRIVATE);

		// 0: user off, 1: forced on, 2: user on, 3: forced off
		switch (gcmPrefs.getInt("state", -1)) {

		case -1:
			break;

		case 3:
			notificationPreference.setEnabled(false);
			notificationPreference.setChecked(false);
			notificationPreference.setSummary(resources.getString(9013));
			break;

		case 1:
			notificationPreference.setEnabled(false);
			notificationPreference.setChecked(true);
			notificationPreference.setSummary(resources.getString(9012));
			break;

		case 0:
			notificationPreference.setEnabled(true);
			notificationPreference.setChecked(false);
			notificationPreference.setSummary(resources.getString(9011));
			break;

		case 2:
			notificationPreference.setEnabled(true);
			notificationPreference.setChecked(true);
			notificationPreference.setSummary(resources.getString(9010));
			break;
		}
	}
	
	/**
	 * Returns the locale's name written in that locale with its first character upper-cased; for
	 * example, Locale("es") gives "español" and then "Español". Strings of zero or one character
	 * are upper-cased whole, which keeps substring away from an empty name.
	 */
	private static String toDisplayName(final Locale locale) {
		final String s = locale.getDisplayName(locale);
		return s.length() <= 1 ? s.toUpperCase(locale) : s.substring(0, 1).toUpperCase(locale) + s.substring(1);
	}
	
	/**
	 * Package-private so DeezerLogoutListener can call it after removing its row. A category with
	 * no child rows is removed from the root pref_screen; any category with rows is left alone.
	 */
	void hideIfEmpty(final PreferenceCategory category) {
		if (category.getPreferenceCount() == 0) {
			((PreferenceScreen) findPreference(getString(R.string.pref_screen))).removePreference(category);
		}
	}
}

/*
 * Handles a tap on the Deezer account row: it logs the audio player out, removes the row from its
 * account category, hides that category once it is empty and records a logout analytics event.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.links.AudioManager;

final class DeezerLogoutListener implements Preference.OnPreferenceClickListener {

	private SettingsListActivity activity;
	private PreferenceCategory accountCategory;
	private Preference deezerPreference;

	DeezerLogoutListener(final SettingsListActivity activity, final PreferenceCategory accountCategory, final Preference deezerPreference) {
		this.activity = activity;
		this.accountCategory = accountCategory;
		this.deezerPreference = deezerPreference;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		// The player is not null-checked here, because SettingsListActivity only attaches this
		// listener when the player exists and reports itself available.
		AudioManager.getInstance(activity.getBaseContext()).getAudioPlayer().logout(activity);
		accountCategory.removePreference(deezerPreference);
		activity.hideIfEmpty(accountCategory);
		AnalyticsTracker.getInstance(activity).trackEvent("user_deezer", "logout", null);
		return true;
	}

}
